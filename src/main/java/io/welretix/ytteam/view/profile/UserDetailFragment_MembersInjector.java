/*
 * Sets a UserDetailFragment's presenter field to a ProfilePresenter from a Provider, following
 * Dagger's MembersInjector contract. The constructor and create only store the provider, and
 * nothing is fetched until injectMembers runs.
 */
package io.welretix.ytteam.view.profile;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.profile.ProfilePresenter;

import javax.inject.Provider;

public final class UserDetailFragment_MembersInjector implements MembersInjector<UserDetailFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  public UserDetailFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserDetailFragment> create(
      Provider<ProfilePresenter> presenterProvider) {
    return new UserDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller that already holds a presenter can assign it without a provider.
   */
  public static void injectPresenter(UserDetailFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
