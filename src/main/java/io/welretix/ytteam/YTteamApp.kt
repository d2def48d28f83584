/*
 * Sets up process-wide state. onCreate stores the application context in the companion and
 * initializes the VK SDK. initDaggerModule later builds the one AppComponent from six modules,
 * giving AuthNetModule and CommonNetModule the same base URL read from resources. Every inject
 * function forwards its fragment, activity or service to the matching AppComponent.inject overload
 * on that shared component. initDaggerModule must run before any inject call, and each call
 * replaces the component along with the MainActivity that PresenterModule holds.
 */
package io.welretix.ytteam

import android.app.Application
import android.content.Context
import com.vk.api.sdk.VK
import io.welretix.ytteam.di.component.AppComponent
import io.welretix.ytteam.di.component.DaggerAppComponent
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
import io.welretix.ytteam.view.MainActivity
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import io.welretix.ytteam.view.profile.UnauthorizedFragment
import io.welretix.ytteam.view.profile.UserDetailFragment
import io.welretix.ytteam.view.rate.RateFragment
import io.welretix.ytteam.view.service.UpdateService

class YTteamApp : Application() {

    companion object {
        /** Set in onCreate; the network modules read it to build their SSL context. */
        lateinit var appContext: Context
    }

    /** Built by initDaggerModule, since PresenterModule needs the running MainActivity. */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Stored before VK.initialize, so the context is set before any later code in the process
        // reads appContext.
        appContext = applicationContext
        // Reads the integer resource com_vk_sdk_AppId.
        VK.initialize(this)
    }

    fun initDaggerModule(activity: MainActivity) {
        // One base URL feeds both network modules, so the auth and common clients reach the same
        // server.
        val baseUrl = getString(R.string.api_base_url)
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .preferenceModule(PreferenceModule(this))
            .authNetModule(AuthNetModule(baseUrl))
            .commonNetModule(CommonNetModule(baseUrl))
            .authHolderModule(AuthHolderModule())
            .presenterModule(PresenterModule(activity))
            .build()
    }

    /**
     * Each inject function only forwards. appComponent is lateinit, so calling one before
     * initDaggerModule throws UninitializedPropertyAccessException.
     */
    fun injectAuthComponent(fragment: SignupFragment) = appComponent.inject(fragment)

    fun injectTabComponent(fragment: TabFragment) = appComponent.inject(fragment)

    fun injectHomeComponent(fragment: SurveyFragment) = appComponent.inject(fragment)

    fun injectHomeComponent(activity: YoutubeFullScreenActivity) = appComponent.inject(activity)

    fun injectSurveyDetailsComponent(fragment: SurveyDetailsFragment) = appComponent.inject(fragment)

    fun injectCategoryComponent(fragment: CategoryFragment) = appComponent.inject(fragment)

    fun injectGoodContentComponent(fragment: GoodContentFragment) = appComponent.inject(fragment)

    fun injectProfileComponent(fragment: ProfileDetailFragment) = appComponent.inject(fragment)

    fun injectUnauthComponent(fragment: UnauthorizedFragment) = appComponent.inject(fragment)

    fun injectUserDetailComponent(fragment: UserDetailFragment) = appComponent.inject(fragment)

    fun injectRateComponent(fragment: RateFragment) = appComponent.inject(fragment)

    fun injectServiceComponent(service: UpdateService) = appComponent.inject(service)
}
