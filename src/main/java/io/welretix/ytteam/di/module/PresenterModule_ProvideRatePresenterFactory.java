/*
 * Supplies a RatePresenter each time get() is called, built by the PresenterModule from a Retrofit
 * client and a Preferences store taken from two providers. The providers are stored unresolved;
 * get() delegates to provideInstance, which resolves them and passes the values to
 * proxyProvideRatePresenter for construction and a null check.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.rate.RatePresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideRatePresenterFactory
    implements Factory<RatePresenter> {
  /**
   * Stored without a null check; a null module would only fail when get() reaches
   * proxyProvideRatePresenter.
   */
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  public PresenterModule_ProvideRatePresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public RatePresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider);
  }

  public static RatePresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return proxyProvideRatePresenter(module, retrofitProvider.get(), preferenceProvider.get());
  }

  public static PresenterModule_ProvideRatePresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return new PresenterModule_ProvideRatePresenterFactory(
        module, retrofitProvider, preferenceProvider);
  }

  public static RatePresenter proxyProvideRatePresenter(
      PresenterModule instance, Retrofit retrofit, Preferences preferences) {
    // Rejects a null presenter from the module by throwing a NullPointerException with the message
    // below instead of returning it.
    return Preconditions.checkNotNull(
        instance.provideRatePresenter(retrofit, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
