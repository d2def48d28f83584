/*
 * Gives a GoodContentFragment its GoodPresenter. injectMembers takes one instance from the
 * provider per call and passes it to injectPresenter, which only assigns the field and does
 * nothing else to the fragment.
 */
package io.welretix.ytteam.view.good;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.good.GoodPresenter;

import javax.inject.Provider;

public final class GoodContentFragment_MembersInjector implements MembersInjector<GoodContentFragment> {
  private final Provider<GoodPresenter> presenterProvider;

  public GoodContentFragment_MembersInjector(Provider<GoodPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodContentFragment> create(
      Provider<GoodPresenter> presenterProvider) {
    return new GoodContentFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoodContentFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller already holding a GoodPresenter can set the field without building this
   * injector or a provider.
   */
  public static void injectPresenter(GoodContentFragment instance, GoodPresenter presenter) {
    instance.presenter = presenter;
  }
}
