/*
 * Sets a YoutubeFullScreenActivity's youtubePresenter field from the held YoutubePresenter
 * provider. injectMembers fetches one instance per call, and injectYoutubePresenter assigns it.
 */
package io.welretix.ytteam.view.home;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.YoutubePresenter;

import javax.inject.Provider;

public final class YoutubeFullScreenActivity_MembersInjector implements MembersInjector<YoutubeFullScreenActivity> {
  private final Provider<YoutubePresenter> youtubePresenterProvider;

  public YoutubeFullScreenActivity_MembersInjector(
      Provider<YoutubePresenter> youtubePresenterProvider) {
    this.youtubePresenterProvider = youtubePresenterProvider;
  }

  public static MembersInjector<YoutubeFullScreenActivity> create(
      Provider<YoutubePresenter> youtubePresenterProvider) {
    return new YoutubeFullScreenActivity_MembersInjector(youtubePresenterProvider);
  }

  @Override
  public void injectMembers(YoutubeFullScreenActivity instance) {
    injectYoutubePresenter(instance, youtubePresenterProvider.get());
  }

  /**
   * Has the same name and field as the setter in the SurveyDetailsFragment injector but takes the
   * activity type, so the activity holds its own field. Whether it shares the presenter object
   * with the fragment depends on the binding's scope.
   */
  public static void injectYoutubePresenter(YoutubeFullScreenActivity instance,
      YoutubePresenter youtubePresenter) {
    instance.youtubePresenter = youtubePresenter;
  }
}
