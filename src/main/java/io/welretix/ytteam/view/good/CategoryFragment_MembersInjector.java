/*
 * Sets a CategoryFragment's presenter field to a CategoryPresenter from the held provider.
 * injectMembers fetches the instance, and the static injectPresenter does the assignment, which
 * other code can also call directly with a presenter it already has.
 */
package io.welretix.ytteam.view.good;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.good.CategoryPresenter;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryFragment_MembersInjector(Provider<CategoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<CategoryPresenter> presenterProvider) {
    return new CategoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CategoryFragment instance, CategoryPresenter presenter) {
    // Writing the field directly requires the presenter field to be visible within this package.
    instance.presenter = presenter;
  }
}
