/*
 * Fills a ProfileDetailFragment's presenter field with a ProfilePresenter taken from a Provider.
 * It implements Dagger's MembersInjector, so the fragment gets this dependency after it is built
 * rather than through a constructor.
 */
package io.welretix.ytteam.view.profile;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.profile.ProfilePresenter;

import javax.inject.Provider;

public final class ProfileDetailFragment_MembersInjector implements MembersInjector<ProfileDetailFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileDetailFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileDetailFragment> create(
      Provider<ProfilePresenter> presenterProvider) {
    return new ProfileDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileDetailFragment instance) {
    // Each call asks the provider for a presenter, so the provider's scope decides whether
    // fragments share one instance.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileDetailFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
