/*
 * Supplies a GoodPresenter by handing a Retrofit, resolved from its provider at call time, to the
 * module's provideGoodPresenter. The path runs from get through provideInstance to the proxy,
 * which makes the module call and refuses a null presenter.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.good.GoodPresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideGoodPresenterFactory
    implements Factory<GoodPresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores the provider uncalled, so creating the factory builds no Retrofit.
   */
  public PresenterModule_ProvideGoodPresenterFactory(
      PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoodPresenter get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Resolves Retrofit on each call; no presenter is kept between calls.
   */
  public static GoodPresenter provideInstance(
      PresenterModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideGoodPresenter(module, retrofitProvider.get());
  }

  public static PresenterModule_ProvideGoodPresenterFactory create(
      PresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new PresenterModule_ProvideGoodPresenterFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the fixed message when provideGoodPresenter returns null.
   */
  public static GoodPresenter proxyProvideGoodPresenter(
      PresenterModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideGoodPresenter(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
