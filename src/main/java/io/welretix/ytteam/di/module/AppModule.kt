/*
 * Dagger module that exposes the app instance it was constructed with as the singleton Application
 * binding.
 */
package io.welretix.ytteam.di.module

import android.app.Application

import dagger.Module
import dagger.Provides

import io.welretix.ytteam.YTteamApp

import javax.inject.Singleton

/**
 * Provides application-wide dependencies.
 */

@Module
class AppModule(var application: YTteamApp) {

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return application
    }
}
