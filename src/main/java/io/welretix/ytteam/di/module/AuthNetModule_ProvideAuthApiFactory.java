/*
 * Produces an AuthApi by resolving a Retrofit from its provider and handing it to the module's
 * provideAuthApi, then rejecting a null result. get, provideInstance and the proxy all reach that
 * one module call, and no result is kept between calls.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.data.auth.auth_network.AuthApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthNetModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final AuthNetModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Keeps the Retrofit provider unresolved; it is asked for an instance only when get or
   * provideInstance runs.
   */
  public AuthNetModule_ProvideAuthApiFactory(
      AuthNetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AuthApi provideInstance(
      AuthNetModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideAuthApi(module, retrofitProvider.get());
  }

  public static AuthNetModule_ProvideAuthApiFactory create(
      AuthNetModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthNetModule_ProvideAuthApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the fixed message when provideAuthApi returns null.
   */
  public static AuthApi proxyProvideAuthApi(
      AuthNetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideAuthApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
