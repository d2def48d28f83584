/*
 * Builds a ProfilePresenter on demand from a PresenterModule and deferred sources of a Retrofit
 * client and a Preferences store. get() forwards to provideInstance, which resolves both providers
 * at call time and hands the values to proxyProvideProfilePresenter, where the module builds the
 * presenter and a null result is rejected.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.profile.ProfilePresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideProfilePresenterFactory
    implements Factory<ProfilePresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  public PresenterModule_ProvideProfilePresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public ProfilePresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider);
  }

  public static ProfilePresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    // Both providers are resolved afresh on each get(), Retrofit first because Java evaluates
    // arguments left to right; this class caches neither the values nor the presenter.
    return proxyProvideProfilePresenter(module, retrofitProvider.get(), preferenceProvider.get());
  }

  public static PresenterModule_ProvideProfilePresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return new PresenterModule_ProvideProfilePresenterFactory(
        module, retrofitProvider, preferenceProvider);
  }

  public static ProfilePresenter proxyProvideProfilePresenter(
      PresenterModule instance, Retrofit retrofit, Preferences preferences) {
    // A null from the module becomes a NullPointerException with the message below, so get() never
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideProfilePresenter(retrofit, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
