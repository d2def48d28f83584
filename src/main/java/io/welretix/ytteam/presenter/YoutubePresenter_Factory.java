/*
 * Builds YoutubePresenter objects for Dagger's Factory contract out of three providers: an
 * AuthApi, a Preferences store and a YouTubeVideoState. The instance method get() and the static
 * provideInstance follow one path, so every get() asks all three providers again and constructs a
 * new presenter. create wraps existing providers in a factory, while newYoutubePresenter takes
 * ready objects and bypasses the providers entirely.
 */
package io.welretix.ytteam.presenter;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.auth.auth_network.AuthApi;

import javax.inject.Provider;

public final class YoutubePresenter_Factory implements Factory<YoutubePresenter> {
  private final Provider<AuthApi> apiProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<YouTubeVideoState> stateProvider;

  /**
   * Providers are stored without null checks; a null one only surfaces as a NullPointerException
   * once get() runs.
   */
  public YoutubePresenter_Factory(Provider<AuthApi> apiProvider,
      Provider<Preferences> preferencesProvider, Provider<YouTubeVideoState> stateProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public YoutubePresenter get() {
    return provideInstance(apiProvider, preferencesProvider, stateProvider);
  }

  public static YoutubePresenter provideInstance(Provider<AuthApi> apiProvider,
      Provider<Preferences> preferencesProvider, Provider<YouTubeVideoState> stateProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order api,
    // preferences, state before the constructor runs.
    return new YoutubePresenter(apiProvider.get(), preferencesProvider.get(), stateProvider.get());
  }

  public static YoutubePresenter_Factory create(Provider<AuthApi> apiProvider,
      Provider<Preferences> preferencesProvider, Provider<YouTubeVideoState> stateProvider) {
    return new YoutubePresenter_Factory(apiProvider, preferencesProvider, stateProvider);
  }

  public static YoutubePresenter newYoutubePresenter(AuthApi api, Preferences preferences,
      YouTubeVideoState state) {
    return new YoutubePresenter(api, preferences, state);
  }
}
