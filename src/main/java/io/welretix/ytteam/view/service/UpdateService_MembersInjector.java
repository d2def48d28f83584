/*
 * Injects a RefreshPresenter into an UpdateService's presenter field through Dagger's
 * MembersInjector, reading the presenter from a stored Provider at injection time.
 */
package io.welretix.ytteam.view.service;

import dagger.MembersInjector;

import io.welretix.ytteam.presenter.auth.RefreshPresenter;

import javax.inject.Provider;

public final class UpdateService_MembersInjector implements MembersInjector<UpdateService> {
  private final Provider<RefreshPresenter> presenterProvider;

  public UpdateService_MembersInjector(Provider<RefreshPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateService> create(
      Provider<RefreshPresenter> presenterProvider) {
    return new UpdateService_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateService instance) {
    // The fetch happens here rather than in the constructor, so the provider is consulted only
    // when a service instance is actually injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UpdateService instance, RefreshPresenter presenter) {
    instance.presenter = presenter;
  }
}
