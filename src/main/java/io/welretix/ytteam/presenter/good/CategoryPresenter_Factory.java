/*
 * Creates CategoryPresenter objects for Dagger from one CommonApi provider. get() hands that
 * provider to the static provideInstance, which resolves it and builds a new presenter on every
 * call.
 */
package io.welretix.ytteam.presenter.good;

import dagger.internal.Factory;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final Provider<CommonApi> categoryApiInterfaceProvider;

  /**
   * The provider is stored, not resolved; resolution is deferred to get().
   */
  public CategoryPresenter_Factory(Provider<CommonApi> categoryApiInterfaceProvider) {
    this.categoryApiInterfaceProvider = categoryApiInterfaceProvider;
  }

  @Override
  public CategoryPresenter get() {
    return provideInstance(categoryApiInterfaceProvider);
  }

  public static CategoryPresenter provideInstance(
      Provider<CommonApi> categoryApiInterfaceProvider) {
    // The presenter receives whatever the provider returns at this moment, so each get() gets a
    // fresh presenter around the current CommonApi.
    return new CategoryPresenter(categoryApiInterfaceProvider.get());
  }

  public static CategoryPresenter_Factory create(
      Provider<CommonApi> categoryApiInterfaceProvider) {
    return new CategoryPresenter_Factory(categoryApiInterfaceProvider);
  }

  /**
   * Lets callers build the presenter from an existing CommonApi without any provider.
   */
  public static CategoryPresenter newCategoryPresenter(CommonApi api) {
    return new CategoryPresenter(api);
  }
}
