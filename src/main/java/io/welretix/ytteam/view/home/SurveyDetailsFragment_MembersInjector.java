/*
 * Injects the two presenters a SurveyDetailsFragment needs, a YoutubePresenter and a
 * SurveyDetailsPresenter, each from its own provider. injectMembers resolves the YouTube provider
 * first and the survey provider second, and each static setter writes one field; the setters can
 * also be called on their own.
 */
package io.welretix.ytteam.view.home;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.YoutubePresenter;
import io.welretix.ytteam.presenter.survey.SurveyDetailsPresenter;

import javax.inject.Provider;

public final class SurveyDetailsFragment_MembersInjector implements MembersInjector<SurveyDetailsFragment> {
  private final Provider<YoutubePresenter> youtubePresenterProvider;

  private final Provider<SurveyDetailsPresenter> presenterProvider;

  public SurveyDetailsFragment_MembersInjector(
      Provider<YoutubePresenter> youtubePresenterProvider,
      Provider<SurveyDetailsPresenter> presenterProvider) {
    this.youtubePresenterProvider = youtubePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SurveyDetailsFragment> create(
      Provider<YoutubePresenter> youtubePresenterProvider,
      Provider<SurveyDetailsPresenter> presenterProvider) {
    return new SurveyDetailsFragment_MembersInjector(youtubePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SurveyDetailsFragment instance) {
    // Because the YouTube provider is resolved first, an exception from its get() leaves both
    // fields unset, since the second line is never reached.
    injectYoutubePresenter(instance, youtubePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The YouTube presenter lives in a field separate from presenter, so either can be set without
   * touching the other.
   */
  public static void injectYoutubePresenter(SurveyDetailsFragment instance,
      YoutubePresenter youtubePresenter) {
    instance.youtubePresenter = youtubePresenter;
  }

  public static void injectPresenter(SurveyDetailsFragment instance,
      SurveyDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
