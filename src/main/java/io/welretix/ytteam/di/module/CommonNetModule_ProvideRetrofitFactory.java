/*
 * Produces a Retrofit for this module from a Gson and an OkHttpClient, both taken from providers
 * at call time, via the module's provideRetrofit. get forwards to provideInstance, which resolves
 * both providers and hands the values to the proxy for the module call and null check. Nothing is
 * kept, so each get calls the module again.
 */
package io.welretix.ytteam.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CommonNetModule_ProvideRetrofitFactory
    implements Factory<Retrofit> {
  private final CommonNetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Holds the module and both providers; constructing the factory resolves neither.
   */
  public CommonNetModule_ProvideRetrofitFactory(
      CommonNetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Arguments are evaluated left to right, so Gson is resolved before the OkHttpClient. A failure
   * there means the client provider is never asked.
   */
  public static Retrofit provideInstance(
      CommonNetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static CommonNetModule_ProvideRetrofitFactory create(
      CommonNetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CommonNetModule_ProvideRetrofitFactory(
        module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if provideRetrofit returns null.
   */
  public static Retrofit proxyProvideRetrofit(
      CommonNetModule instance, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
