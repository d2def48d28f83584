/*
 * Dagger module that builds one shared AuthHolder from CommonApi, the binary preferences and a
 * BaseContract.View. AuthNetModule wraps this instance in both its interceptor and its
 * authenticator.
 */
package io.welretix.ytteam.di.module

import com.ironz.binaryprefs.Preferences

import dagger.Module
import dagger.Provides

import io.welretix.ytteam.data.auth.AuthHolder
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.presenter.BaseContract

import javax.inject.Singleton

/**
 * Provides authHolder dependencies.
 */
@Module
class AuthHolderModule {

    @Provides
    @Singleton
    fun provideAuthHolder(commonApi: CommonApi,
                          preference: Preferences,
                          view: BaseContract.View): AuthHolder {
        return AuthHolder(commonApi, preference, view)
    }

}
