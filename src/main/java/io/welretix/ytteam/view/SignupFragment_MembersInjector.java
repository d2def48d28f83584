/*
 * Injects a SignupFragment by pulling one AuthPresenter from its provider and handing it to
 * BaseAuthFragment_MembersInjector.injectPresenter, so the field is written in one place.
 */
package io.welretix.ytteam.view;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.auth.AuthPresenter;

import javax.inject.Provider;

public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
  private final Provider<AuthPresenter> presenterProvider;

  public SignupFragment_MembersInjector(Provider<AuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignupFragment> create(Provider<AuthPresenter> presenterProvider) {
    return new SignupFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignupFragment instance) {
    // This call compiles only because SignupFragment is a subtype of BaseAuthFragment, whose
    // presenter field it sets.
    BaseAuthFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
