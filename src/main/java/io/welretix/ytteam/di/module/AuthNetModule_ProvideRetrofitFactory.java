/*
 * Produces a Retrofit from a Gson and an OkHttpClient, both resolved from providers, through the
 * module's provideRetrofit. get delegates to the static provideInstance, which resolves both
 * providers and passes the values to the proxy. The proxy makes the module call and does the null
 * check.
 */
package io.welretix.ytteam.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthNetModule_ProvideRetrofitFactory
    implements Factory<Retrofit> {
  private final AuthNetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores the module and both providers; neither dependency is requested until a Retrofit is
   * asked for.
   */
  public AuthNetModule_ProvideRetrofitFactory(
      AuthNetModule module,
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
   * Gson is resolved before the OkHttpClient because arguments are evaluated left to right. If the
   * Gson provider throws, no client is requested.
   */
  public static Retrofit provideInstance(
      AuthNetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static AuthNetModule_ProvideRetrofitFactory create(
      AuthNetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthNetModule_ProvideRetrofitFactory(
        module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Returns the module's Retrofit, or throws NullPointerException with the fixed message when it
   * is null.
   */
  public static Retrofit proxyProvideRetrofit(
      AuthNetModule instance, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
