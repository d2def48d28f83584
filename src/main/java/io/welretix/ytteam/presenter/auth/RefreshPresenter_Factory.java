/*
 * Produces RefreshPresenter objects for Dagger from a CommonApi provider and a Preferences
 * provider. Each get() routes through the static provideInstance, which calls both providers and
 * passes their results to the constructor, giving a new presenter per request.
 */
package io.welretix.ytteam.presenter.auth;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

public final class RefreshPresenter_Factory implements Factory<RefreshPresenter> {
  private final Provider<CommonApi> authProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * No null checks are made, so a missing provider fails only when get() first dereferences it.
   */
  public RefreshPresenter_Factory(Provider<CommonApi> authProvider,
      Provider<Preferences> preferencesProvider) {
    this.authProvider = authProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RefreshPresenter get() {
    return provideInstance(authProvider, preferencesProvider);
  }

  public static RefreshPresenter provideInstance(Provider<CommonApi> authProvider,
      Provider<Preferences> preferencesProvider) {
    // The CommonApi is obtained before the Preferences, matching the constructor's parameter
    // order.
    return new RefreshPresenter(authProvider.get(), preferencesProvider.get());
  }

  public static RefreshPresenter_Factory create(Provider<CommonApi> authProvider,
      Provider<Preferences> preferencesProvider) {
    return new RefreshPresenter_Factory(authProvider, preferencesProvider);
  }

  /**
   * Skips the providers and builds the presenter directly from objects the caller supplies.
   */
  public static RefreshPresenter newRefreshPresenter(CommonApi api, Preferences preferences) {
    return new RefreshPresenter(api, preferences);
  }
}
