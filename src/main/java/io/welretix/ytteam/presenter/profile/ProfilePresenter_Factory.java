/*
 * Builds ProfilePresenter objects for Dagger from an AuthApi provider and a Preferences provider.
 * get() forwards both fields to the static provideInstance, which resolves each provider once per
 * call and creates a new presenter, so repeated get() calls return distinct presenters.
 */
package io.welretix.ytteam.presenter.profile;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.auth.auth_network.AuthApi;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<AuthApi> profileApiInterfaceProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Providers are kept unresolved and unchecked; a null one throws a NullPointerException only
   * when get() is called.
   */
  public ProfilePresenter_Factory(Provider<AuthApi> profileApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    this.profileApiInterfaceProvider = profileApiInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ProfilePresenter get() {
    return provideInstance(profileApiInterfaceProvider, preferencesProvider);
  }

  public static ProfilePresenter provideInstance(Provider<AuthApi> profileApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    // The AuthApi is resolved first, then the Preferences, in the constructor's argument order.
    return new ProfilePresenter(profileApiInterfaceProvider.get(), preferencesProvider.get());
  }

  public static ProfilePresenter_Factory create(
      Provider<AuthApi> profileApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    return new ProfilePresenter_Factory(profileApiInterfaceProvider, preferencesProvider);
  }

  /**
   * Builds the presenter from objects the caller supplies, without using any provider.
   */
  public static ProfilePresenter newProfilePresenter(AuthApi api, Preferences preferences) {
    return new ProfilePresenter(api, preferences);
  }
}
