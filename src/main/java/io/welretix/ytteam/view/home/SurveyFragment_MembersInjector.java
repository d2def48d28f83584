/*
 * Fills four SurveyPresenter fields of a SurveyFragment, named All, Best, My and Open, from a
 * single provider. injectMembers calls get() once per field, in that order, and each static setter
 * writes exactly one field.
 */
package io.welretix.ytteam.view.home;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.survey.SurveyPresenter;

import javax.inject.Provider;

public final class SurveyFragment_MembersInjector implements MembersInjector<SurveyFragment> {
  private final Provider<SurveyPresenter> presenterProvider;

  public SurveyFragment_MembersInjector(Provider<SurveyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SurveyFragment> create(Provider<SurveyPresenter> presenterProvider) {
    return new SurveyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SurveyFragment instance) {
    // Four separate get() calls: with an unscoped binding each field receives its own presenter,
    // while a scoped binding makes all four the same object. The fields stay independent only if
    // the binding is unscoped.
    injectPresenterAll(instance, presenterProvider.get());
    injectPresenterBest(instance, presenterProvider.get());
    injectPresenterMy(instance, presenterProvider.get());
    injectPresenterOpen(instance, presenterProvider.get());
  }

  public static void injectPresenterAll(SurveyFragment instance, SurveyPresenter presenterAll) {
    instance.presenterAll = presenterAll;
  }

  public static void injectPresenterBest(SurveyFragment instance, SurveyPresenter presenterBest) {
    instance.presenterBest = presenterBest;
  }

  public static void injectPresenterMy(SurveyFragment instance, SurveyPresenter presenterMy) {
    instance.presenterMy = presenterMy;
  }

  public static void injectPresenterOpen(SurveyFragment instance, SurveyPresenter presenterOpen) {
    instance.presenterOpen = presenterOpen;
  }
}
