/*
 * Builds a YoutubePresenter from a PresenterModule plus a Retrofit client, a Preferences store and
 * a YouTubeVideoState, each of the last three coming from its own provider. get() calls
 * provideInstance, which resolves the providers and passes the values to
 * proxyProvideYoutubePresenter, where the module builds the presenter and a null result is
 * refused.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.YouTubeVideoState;
import io.welretix.ytteam.presenter.YoutubePresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideYoutubePresenterFactory
    implements Factory<YoutubePresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  /**
   * Source of the YouTubeVideoState passed to the module; it is resolved on each get(), so whether
   * presenters share one state depends on this provider's scoping.
   */
  private final Provider<YouTubeVideoState> stateProvider;

  public PresenterModule_ProvideYoutubePresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider,
      Provider<YouTubeVideoState> stateProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public YoutubePresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider, stateProvider);
  }

  public static YoutubePresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider,
      Provider<YouTubeVideoState> stateProvider) {
    // Providers resolve left to right, Retrofit, then Preferences, then state; an exception from
    // any of them stops the call before the module runs.
    return proxyProvideYoutubePresenter(
        module, retrofitProvider.get(), preferenceProvider.get(), stateProvider.get());
  }

  public static PresenterModule_ProvideYoutubePresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider,
      Provider<YouTubeVideoState> stateProvider) {
    return new PresenterModule_ProvideYoutubePresenterFactory(
        module, retrofitProvider, preferenceProvider, stateProvider);
  }

  public static YoutubePresenter proxyProvideYoutubePresenter(
      PresenterModule instance,
      Retrofit retrofit,
      Preferences preferences,
      YouTubeVideoState state) {
    // A null presenter from the module is converted into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideYoutubePresenter(retrofit, preferences, state),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
