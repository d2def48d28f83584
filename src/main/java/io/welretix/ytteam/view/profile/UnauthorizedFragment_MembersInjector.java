/*
 * Gives an UnauthorizedFragment an AuthPresenter through Dagger's MembersInjector interface,
 * pulling one presenter from the stored Provider per injection.
 */
package io.welretix.ytteam.view.profile;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.auth.AuthPresenter;
import io.welretix.ytteam.view.BaseAuthFragment_MembersInjector;

import javax.inject.Provider;

public final class UnauthorizedFragment_MembersInjector implements MembersInjector<UnauthorizedFragment> {
  private final Provider<AuthPresenter> presenterProvider;

  public UnauthorizedFragment_MembersInjector(Provider<AuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UnauthorizedFragment> create(
      Provider<AuthPresenter> presenterProvider) {
    return new UnauthorizedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UnauthorizedFragment instance) {
    // The assignment is handed to BaseAuthFragment_MembersInjector.injectPresenter, which must
    // accept an UnauthorizedFragment, so changing that method's parameter type breaks this call.
    BaseAuthFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
