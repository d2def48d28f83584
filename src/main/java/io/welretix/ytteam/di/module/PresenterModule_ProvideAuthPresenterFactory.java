/*
 * Supplies an AuthPresenter built by the module's provideAuthPresenter from a Retrofit and a
 * Preferences store, both resolved from providers at call time. get forwards to provideInstance,
 * which resolves the providers and hands the values to the proxy for the module call and null
 * check. Nothing is cached, so each get calls the module again.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.auth.AuthPresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideAuthPresenterFactory
    implements Factory<AuthPresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds no Retrofit or
   * Preferences.
   */
  public PresenterModule_ProvideAuthPresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public AuthPresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider);
  }

  /**
   * Retrofit is resolved before Preferences because arguments are evaluated left to right.
   */
  public static AuthPresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return proxyProvideAuthPresenter(
        module, retrofitProvider.get(), preferenceProvider.get());
  }

  public static PresenterModule_ProvideAuthPresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return new PresenterModule_ProvideAuthPresenterFactory(
        module, retrofitProvider, preferenceProvider);
  }

  /**
   * Throws NullPointerException with the fixed message when provideAuthPresenter returns null.
   */
  public static AuthPresenter proxyProvideAuthPresenter(
      PresenterModule instance, Retrofit retrofit, Preferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideAuthPresenter(retrofit, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
