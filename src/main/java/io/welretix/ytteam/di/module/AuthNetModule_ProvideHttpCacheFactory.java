/*
 * Supplies an OkHttp Cache by passing the Application from its provider to the module's
 * provideHttpCache. The calls chain from get to provideInstance to the proxy, which makes the
 * module call and does the null check.
 */
package io.welretix.ytteam.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class AuthNetModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final AuthNetModule module;

  private final Provider<Application> applicationProvider;

  public AuthNetModule_ProvideHttpCacheFactory(
      AuthNetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, applicationProvider);
  }

  /**
   * Resolves the Application provider on every call, so the Cache it returns is whatever the
   * module builds for that call.
   */
  public static Cache provideInstance(
      AuthNetModule module, Provider<Application> applicationProvider) {
    return proxyProvideHttpCache(module, applicationProvider.get());
  }

  public static AuthNetModule_ProvideHttpCacheFactory create(
      AuthNetModule module, Provider<Application> applicationProvider) {
    return new AuthNetModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if provideHttpCache yields null.
   */
  public static Cache proxyProvideHttpCache(
      AuthNetModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideHttpCache(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
