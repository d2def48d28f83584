/*
 * Sets a TabFragment's presenter field to a RefreshPresenter taken from the held provider when
 * Dagger injects the fragment's members.
 */
package io.welretix.ytteam.view;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.auth.RefreshPresenter;

import javax.inject.Provider;

public final class TabFragment_MembersInjector implements MembersInjector<TabFragment> {
  private final Provider<RefreshPresenter> presenterProvider;

  public TabFragment_MembersInjector(Provider<RefreshPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabFragment> create(
      Provider<RefreshPresenter> presenterProvider) {
    return new TabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabFragment instance) {
    // The provider is asked on every injectMembers call, so whether repeated injections share one
    // presenter depends on how the RefreshPresenter binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TabFragment instance, RefreshPresenter presenter) {
    instance.presenter = presenter;
  }
}
