/*
 * Produces RatePresenter objects for Dagger out of a CommonApi provider and a Preferences
 * provider. get() and the static provideInstance share one construction path that resolves both
 * providers anew on every request and returns a fresh presenter.
 */
package io.welretix.ytteam.presenter.rate;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

public final class RatePresenter_Factory implements Factory<RatePresenter> {
  private final Provider<CommonApi> rateApiInterfaceProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Both providers are stored as final fields and are only dereferenced inside get().
   */
  public RatePresenter_Factory(Provider<CommonApi> rateApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    this.rateApiInterfaceProvider = rateApiInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RatePresenter get() {
    return provideInstance(rateApiInterfaceProvider, preferencesProvider);
  }

  public static RatePresenter provideInstance(Provider<CommonApi> rateApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    // Left-to-right argument evaluation means the CommonApi provider is called before the
    // Preferences provider.
    return new RatePresenter(rateApiInterfaceProvider.get(), preferencesProvider.get());
  }

  public static RatePresenter_Factory create(Provider<CommonApi> rateApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    return new RatePresenter_Factory(rateApiInterfaceProvider, preferencesProvider);
  }

  /**
   * For callers holding ready dependencies, this skips the providers altogether.
   */
  public static RatePresenter newRatePresenter(CommonApi api, Preferences preferences) {
    return new RatePresenter(api, preferences);
  }
}
