/*
 * Supplies a YouTubeVideoState by asking the PresenterModule for one on each get(), with no other
 * dependencies. get() and provideInstance both end in proxyProvideYouTubeVideoState, which rejects
 * a null result.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.YouTubeVideoState;

public final class PresenterModule_ProvideYouTubeVideoStateFactory
    implements Factory<YouTubeVideoState> {
  private final PresenterModule module;

  public PresenterModule_ProvideYouTubeVideoStateFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public YouTubeVideoState get() {
    return provideInstance(module);
  }

  public static YouTubeVideoState provideInstance(PresenterModule module) {
    return proxyProvideYouTubeVideoState(module);
  }

  public static PresenterModule_ProvideYouTubeVideoStateFactory create(PresenterModule module) {
    return new PresenterModule_ProvideYouTubeVideoStateFactory(module);
  }

  public static YouTubeVideoState proxyProvideYouTubeVideoState(PresenterModule instance) {
    // Called on every get(); a null return from the module becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.provideYouTubeVideoState(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
