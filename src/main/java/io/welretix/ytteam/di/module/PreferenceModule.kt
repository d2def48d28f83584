/*
 * Dagger module that builds one BinaryPreferences store from the given context, shared across the
 * graph as Preferences.
 */
package io.welretix.ytteam.di.module

import android.content.Context

import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PreferenceModule(val context: Context) {

    @Provides
    @Singleton
    fun provideRepository(): Preferences {

        return BinaryPreferencesBuilder(context).build()
    }
}
