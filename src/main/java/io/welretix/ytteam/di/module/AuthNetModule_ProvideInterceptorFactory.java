/*
 * Supplies an OkHttp Interceptor made by the module's provideInterceptor from an AuthHolder
 * resolved at call time. The chain from get through provideInstance to the proxy is the only path
 * to the module, and a null result is rejected rather than returned.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.data.auth.AuthHolder;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AuthNetModule_ProvideInterceptorFactory
    implements Factory<Interceptor> {
  private final AuthNetModule module;

  private final Provider<AuthHolder> authHolderProvider;

  public AuthNetModule_ProvideInterceptorFactory(
      AuthNetModule module, Provider<AuthHolder> authHolderProvider) {
    this.module = module;
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public Interceptor get() {
    return provideInstance(module, authHolderProvider);
  }

  /**
   * Takes the provider rather than an AuthHolder, so the holder is fetched only when an
   * Interceptor is actually requested.
   */
  public static Interceptor provideInstance(
      AuthNetModule module, Provider<AuthHolder> authHolderProvider) {
    return proxyProvideInterceptor(module, authHolderProvider.get());
  }

  public static AuthNetModule_ProvideInterceptorFactory create(
      AuthNetModule module, Provider<AuthHolder> authHolderProvider) {
    return new AuthNetModule_ProvideInterceptorFactory(module, authHolderProvider);
  }

  /**
   * Can be called directly with an AuthHolder already in hand. Throws NullPointerException with
   * the fixed message when the module returns null.
   */
  public static Interceptor proxyProvideInterceptor(
      AuthNetModule instance, AuthHolder authHolder) {
    return Preconditions.checkNotNull(
        instance.provideInterceptor(authHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
