/*
 * Supplies a CommonApi by resolving a Retrofit from its provider and handing it to the module's
 * provideCommonApi. All three entry points end in that one module call, and the proxy turns a null
 * result into an exception.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommonNetModule_ProvideCommonApiFactory
    implements Factory<CommonApi> {
  private final CommonNetModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Keeps the Retrofit provider unresolved until get or provideInstance runs.
   */
  public CommonNetModule_ProvideCommonApiFactory(
      CommonNetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommonApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CommonApi provideInstance(
      CommonNetModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideCommonApi(module, retrofitProvider.get());
  }

  public static CommonNetModule_ProvideCommonApiFactory create(
      CommonNetModule module, Provider<Retrofit> retrofitProvider) {
    return new CommonNetModule_ProvideCommonApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if provideCommonApi returns null; otherwise
   * passes the result through unchanged.
   */
  public static CommonApi proxyProvideCommonApi(
      CommonNetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideCommonApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
