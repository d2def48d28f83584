/*
 * Produces a RefreshPresenter through the PresenterModule, feeding it a Retrofit client and a
 * Preferences store obtained from injected providers. get() and the static provideInstance share
 * one path: resolve both providers, then call proxyProvideRefreshPresenter, which invokes the
 * module and null-checks the result. create and the public constructor build the same factory.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.auth.RefreshPresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideRefreshPresenterFactory
    implements Factory<RefreshPresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  public PresenterModule_ProvideRefreshPresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public RefreshPresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider);
  }

  public static RefreshPresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    // Both providers are queried on every call, so whatever scoping they apply decides whether the
    // same Retrofit and Preferences are reused.
    return proxyProvideRefreshPresenter(module, retrofitProvider.get(), preferenceProvider.get());
  }

  public static PresenterModule_ProvideRefreshPresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return new PresenterModule_ProvideRefreshPresenterFactory(
        module, retrofitProvider, preferenceProvider);
  }

  public static RefreshPresenter proxyProvideRefreshPresenter(
      PresenterModule instance, Retrofit retrofit, Preferences preferences) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideRefreshPresenter(retrofit, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
