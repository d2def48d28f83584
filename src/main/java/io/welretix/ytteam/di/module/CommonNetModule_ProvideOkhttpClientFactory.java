/*
 * Builds an OkHttpClient by passing a Cache, resolved at call time, to this module's
 * provideOkhttpClient. Only the cache is supplied to this module call; no interceptor or
 * authenticator is passed in.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CommonNetModule_ProvideOkhttpClientFactory
    implements Factory<OkHttpClient> {
  private final CommonNetModule module;

  private final Provider<Cache> cacheProvider;

  /**
   * Stores the cache provider without calling it until a client is requested.
   */
  public CommonNetModule_ProvideOkhttpClientFactory(
      CommonNetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider);
  }

  /**
   * Resolves the cache provider on each call and forwards the result to the proxy.
   */
  public static OkHttpClient provideInstance(
      CommonNetModule module, Provider<Cache> cacheProvider) {
    return proxyProvideOkhttpClient(module, cacheProvider.get());
  }

  public static CommonNetModule_ProvideOkhttpClientFactory create(
      CommonNetModule module, Provider<Cache> cacheProvider) {
    return new CommonNetModule_ProvideOkhttpClientFactory(module, cacheProvider);
  }

  /**
   * Rejects a null client from the module with NullPointerException and the fixed message.
   */
  public static OkHttpClient proxyProvideOkhttpClient(
      CommonNetModule instance, Cache cache) {
    return Preconditions.checkNotNull(
        instance.provideOkhttpClient(cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
