/*
 * Supplies AuthPresenter objects through Dagger's Factory interface, combining a CommonApi
 * provider and a Preferences provider. get() delegates to the static provideInstance, which
 * unwraps both providers on each call and builds a fresh presenter, so no instance is cached here.
 */
package io.welretix.ytteam.presenter.auth;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  private final Provider<CommonApi> authProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Both providers are kept as given; nothing is resolved until get() is called.
   */
  public AuthPresenter_Factory(Provider<CommonApi> authProvider,
      Provider<Preferences> preferencesProvider) {
    this.authProvider = authProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthPresenter get() {
    return provideInstance(authProvider, preferencesProvider);
  }

  public static AuthPresenter provideInstance(Provider<CommonApi> authProvider,
      Provider<Preferences> preferencesProvider) {
    return new AuthPresenter(authProvider.get(), preferencesProvider.get());
  }

  public static AuthPresenter_Factory create(Provider<CommonApi> authProvider,
      Provider<Preferences> preferencesProvider) {
    return new AuthPresenter_Factory(authProvider, preferencesProvider);
  }

  /**
   * Used when the CommonApi and Preferences are already in hand, so neither provider is consulted.
   */
  public static AuthPresenter newAuthPresenter(CommonApi api, Preferences preferences) {
    return new AuthPresenter(api, preferences);
  }
}
