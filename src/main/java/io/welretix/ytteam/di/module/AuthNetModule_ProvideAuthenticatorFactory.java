/*
 * Supplies an OkHttp Authenticator built by the module's provideAuthenticator from an AuthHolder
 * taken from its provider. Only the module and provider are stored here, so each get resolves the
 * AuthHolder provider again and calls the module again.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.data.auth.AuthHolder;

import javax.inject.Provider;

import okhttp3.Authenticator;

public final class AuthNetModule_ProvideAuthenticatorFactory
    implements Factory<Authenticator> {
  private final AuthNetModule module;

  private final Provider<AuthHolder> authHolderProvider;

  /**
   * Stores the module and provider only; no AuthHolder is requested until get runs.
   */
  public AuthNetModule_ProvideAuthenticatorFactory(
      AuthNetModule module, Provider<AuthHolder> authHolderProvider) {
    this.module = module;
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public Authenticator get() {
    return provideInstance(module, authHolderProvider);
  }

  public static Authenticator provideInstance(
      AuthNetModule module, Provider<AuthHolder> authHolderProvider) {
    return proxyProvideAuthenticator(module, authHolderProvider.get());
  }

  public static AuthNetModule_ProvideAuthenticatorFactory create(
      AuthNetModule module, Provider<AuthHolder> authHolderProvider) {
    return new AuthNetModule_ProvideAuthenticatorFactory(module, authHolderProvider);
  }

  /**
   * Turns a null from provideAuthenticator into a NullPointerException with the fixed message
   * instead of returning it.
   */
  public static Authenticator proxyProvideAuthenticator(
      AuthNetModule instance, AuthHolder authHolder) {
    return Preconditions.checkNotNull(
        instance.provideAuthenticator(authHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
