/*
 * Supplies GoodPresenter objects through Dagger's Factory interface, backed by one CommonApi
 * provider. get() calls the static provideInstance, which resolves the provider and constructs a
 * new presenter each time.
 */
package io.welretix.ytteam.presenter.good;

import dagger.internal.Factory;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

public final class GoodPresenter_Factory implements Factory<GoodPresenter> {
  private final Provider<CommonApi> goodApiInterfaceProvider;

  public GoodPresenter_Factory(Provider<CommonApi> goodApiInterfaceProvider) {
    this.goodApiInterfaceProvider = goodApiInterfaceProvider;
  }

  @Override
  public GoodPresenter get() {
    return provideInstance(goodApiInterfaceProvider);
  }

  /**
   * Static so the same construction step can be reused without a factory instance.
   */
  public static GoodPresenter provideInstance(Provider<CommonApi> goodApiInterfaceProvider) {
    return new GoodPresenter(goodApiInterfaceProvider.get());
  }

  public static GoodPresenter_Factory create(Provider<CommonApi> goodApiInterfaceProvider) {
    return new GoodPresenter_Factory(goodApiInterfaceProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a CommonApi.
   */
  public static GoodPresenter newGoodPresenter(CommonApi api) {
    return new GoodPresenter(api);
  }
}
