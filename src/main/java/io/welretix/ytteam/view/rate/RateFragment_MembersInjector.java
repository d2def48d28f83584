/*
 * Gives a RateFragment its RatePresenter through Dagger's MembersInjector. The provider is kept at
 * construction and queried once on each injectMembers call, and its result is written straight
 * into the fragment's field.
 */
package io.welretix.ytteam.view.rate;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.rate.RatePresenter;

import javax.inject.Provider;

public final class RateFragment_MembersInjector implements MembersInjector<RateFragment> {
  private final Provider<RatePresenter> presenterProvider;

  public RateFragment_MembersInjector(Provider<RatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RateFragment> create(
      Provider<RatePresenter> presenterProvider) {
    return new RateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RateFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RateFragment instance, RatePresenter presenter) {
    // A null presenter is stored as is and replaces any earlier value.
    instance.presenter = presenter;
  }
}
