/*
 * Supplies a CategoryPresenter by resolving a Retrofit from its provider and passing it to the
 * module's provideCategoryPresenter. get, provideInstance and the proxy form one chain that ends
 * in that module call and rejects a null result.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.good.CategoryPresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideCategoryPresenterFactory
    implements Factory<CategoryPresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Keeps the Retrofit provider unresolved until a presenter is requested.
   */
  public PresenterModule_ProvideCategoryPresenterFactory(
      PresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryPresenter get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Resolves the provider again on each call, so every call reaches the module.
   */
  public static CategoryPresenter provideInstance(
      PresenterModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideCategoryPresenter(module, retrofitProvider.get());
  }

  public static PresenterModule_ProvideCategoryPresenterFactory create(
      PresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new PresenterModule_ProvideCategoryPresenterFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if provideCategoryPresenter returns null.
   */
  public static CategoryPresenter proxyProvideCategoryPresenter(
      PresenterModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideCategoryPresenter(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
