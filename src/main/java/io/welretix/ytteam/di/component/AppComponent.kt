/*
 * Dagger component that builds one graph from six modules and injects it into the app class, the
 * screens and the service listed here. Because it is @Singleton, each @Singleton provider in those
 * modules runs at most once per component instance. All injected classes therefore share the same
 * Retrofit clients, cache, AuthHolder and Preferences. AppModule, AuthNetModule, CommonNetModule
 * and PreferenceModule take constructor arguments, so their instances must be passed to the
 * generated builder before build().
 */
package io.welretix.ytteam.di.component

import android.app.Application

import com.ironz.binaryprefs.Preferences

import dagger.Component

import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.di.module.AppModule
import io.welretix.ytteam.di.module.AuthHolderModule
import io.welretix.ytteam.di.module.AuthNetModule
import io.welretix.ytteam.di.module.CommonNetModule
import io.welretix.ytteam.di.module.PreferenceModule
import io.welretix.ytteam.di.module.PresenterModule
import io.welretix.ytteam.view.SignupFragment
import io.welretix.ytteam.view.TabFragment
import io.welretix.ytteam.view.good.CategoryFragment
import io.welretix.ytteam.view.good.GoodContentFragment
import io.welretix.ytteam.view.home.SurveyDetailsFragment
import io.welretix.ytteam.view.home.SurveyFragment
import io.welretix.ytteam.view.home.YoutubeFullScreenActivity
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import io.welretix.ytteam.view.profile.UnauthorizedFragment
import io.welretix.ytteam.view.profile.UserDetailFragment
import io.welretix.ytteam.view.rate.RateFragment
import io.welretix.ytteam.view.service.UpdateService

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Singleton
@Component(modules = [AppModule::class, PreferenceModule::class,
    AuthNetModule::class, AuthHolderModule::class, PresenterModule::class, CommonNetModule::class])
interface AppComponent {

    fun context(): Application

    @Named("auth")
    fun retrofit(): Retrofit

    @Named("common")
    fun retrofitCommon(): Retrofit


    fun inject(app: YTteamApp)


    fun inject(surveyFragment: SurveyFragment)

    fun inject(signupFragment: SignupFragment)

    fun inject(tabFragment: TabFragment)


    fun inject(userDetailFragment: UserDetailFragment)

    fun inject(categoryFragment: CategoryFragment)

    fun inject(goodContentFragment: GoodContentFragment)

    fun inject(surveyDetailsFragment: SurveyDetailsFragment)

    fun inject(youtubeFullScreenActivity: YoutubeFullScreenActivity)


    fun inject(profileDetailFragment: ProfileDetailFragment)

    fun inject(unauthorizedFragment: UnauthorizedFragment)



    fun inject(rateFragment: RateFragment)

    fun inject(updateService: UpdateService)


    fun preference(): Preferences

}
