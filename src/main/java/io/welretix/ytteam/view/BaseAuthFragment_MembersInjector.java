/*
 * Sets an AuthPresenter from the held provider into a BaseAuthFragment's presenter field when
 * Dagger injects members into a fragment it did not construct.
 */
package io.welretix.ytteam.view;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.auth.AuthPresenter;

import javax.inject.Provider;

public final class BaseAuthFragment_MembersInjector implements MembersInjector<BaseAuthFragment> {
  private final Provider<AuthPresenter> presenterProvider;

  public BaseAuthFragment_MembersInjector(Provider<AuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseAuthFragment> create(Provider<AuthPresenter> presenterProvider) {
    return new BaseAuthFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseAuthFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Kept static and public so the SignupFragment injector can reuse it to set the same inherited
   * field.
   */
  public static void injectPresenter(BaseAuthFragment instance, AuthPresenter presenter) {
    instance.presenter = presenter;
  }
}
