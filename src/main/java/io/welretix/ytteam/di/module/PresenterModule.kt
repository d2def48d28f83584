/*
 * Wires the app's presenters for Dagger, building each from a named Retrofit instance and, for
 * most, the Preferences store. Every provider calls retrofit.create on each call, so each
 * presenter gets its own API proxy. Methods marked @Singleton yield one instance per component.
 * Unscoped providers (survey, YouTube, rate, good) build a fresh presenter for every injection.
 * The single YouTubeVideoState goes into every YoutubePresenter, so those presenters share it.
 */
package io.welretix.ytteam.di.module

import com.ironz.binaryprefs.Preferences
import dagger.Module
import dagger.Provides
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.presenter.YouTubeVideoState
import io.welretix.ytteam.presenter.YoutubePresenter
import io.welretix.ytteam.presenter.auth.AuthPresenter
import io.welretix.ytteam.presenter.auth.RefreshPresenter
import io.welretix.ytteam.presenter.good.CategoryPresenter
import io.welretix.ytteam.presenter.good.GoodPresenter
import io.welretix.ytteam.presenter.profile.ProfilePresenter
import io.welretix.ytteam.presenter.rate.RatePresenter
import io.welretix.ytteam.presenter.survey.SurveyDetailsPresenter
import io.welretix.ytteam.presenter.survey.SurveyPresenter
import io.welretix.ytteam.view.MainActivity
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The module keeps the activity passed at construction, so the graph built from this module is
 * tied to that one MainActivity.
 */
@Module
class PresenterModule(val mainActivity: MainActivity) {

    /**
     * Returns the same activity object, since MainActivity itself fills the view contract.
     */
    @Provides
    @Singleton
    fun provideBaseView(): BaseContract.View {
        return mainActivity
    }

    @Provides
    @Singleton
    fun provideYouTubeVideoState() = YouTubeVideoState()

    /**
     * Authentication and refresh take the "common" Retrofit, while the providers below ask for
     * "auth".
     */
    @Provides
    @Singleton
    fun provideAuthPresenter(
        @Named("common") retrofit: Retrofit,
        preference: Preferences
    ): AuthPresenter = AuthPresenter(
        retrofit.create(CommonApi::class.java),
        preferences = preference
    )

    @Provides
    @Singleton
    fun provideRefreshPresenter(
        @Named("common") retrofit: Retrofit,
        preference: Preferences
    ): RefreshPresenter = RefreshPresenter(
        retrofit.create(CommonApi::class.java),
        preferences = preference
    )

    /**
     * Builds CommonApi from the "auth" Retrofit, so calls use that instance's setup.
     */
    @Provides
    @Singleton
    fun provideCategoryPresenter(
        @Named("auth") retrofit: Retrofit
    ): CategoryPresenter = CategoryPresenter(
        retrofit.create(CommonApi::class.java)
    )

    @Provides
    @Singleton
    fun provideProfilePresenter(
        @Named("auth") retrofit: Retrofit,
        preference: Preferences
    ): ProfilePresenter = ProfilePresenter(
        retrofit.create(AuthApi::class.java),
        preferences = preference
    )

    @Provides
    fun provideSurveyPresenter(
        @Named("auth") retrofit: Retrofit,
        preference: Preferences
    ): SurveyPresenter = SurveyPresenter(
        retrofit.create(CommonApi::class.java),
        preferences = preference
    )

    @Provides
    @Singleton
    fun provideSurveyDetailsPresenter(
        @Named("auth") retrofit: Retrofit,
        preference: Preferences
    ): SurveyDetailsPresenter = SurveyDetailsPresenter(
        retrofit.create(AuthApi::class.java),
        preferences = preference
    )

    /**
     * Unscoped, so each injection builds a new presenter, yet all of them receive the one
     * singleton YouTubeVideoState.
     */
    @Provides
    fun provideYoutubePresenter(
        @Named("auth") retrofit: Retrofit,
        preference: Preferences, state: YouTubeVideoState
    ): YoutubePresenter = YoutubePresenter(
        retrofit.create(AuthApi::class.java),
        preferences = preference,
        state
    )

    @Provides
    fun provideRatePresenter(
        @Named("auth") retrofit: Retrofit,
        preference: Preferences
    ): RatePresenter = RatePresenter(
        retrofit.create(CommonApi::class.java),
        preferences = preference
    )

    @Provides
    fun provideGoodPresenter(
        @Named("auth") retrofit: Retrofit
    ): GoodPresenter = GoodPresenter(
        retrofit.create(CommonApi::class.java)
    )

}
