/*
 * Assembles an OkHttpClient by handing a Cache, an Interceptor and an Authenticator, each from its
 * own provider, to the module's provideOkhttpClient. The dependencies are resolved only inside
 * provideInstance, in argument order, and the proxy then makes the module call and refuses a null
 * client. No built client is stored, so repeated get calls repeat both the provider lookups and
 * the module call.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AuthNetModule_ProvideOkhttpClientFactory
    implements Factory<OkHttpClient> {
  private final AuthNetModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Authenticator> authenticatorProvider;

  /**
   * Holds the three providers unresolved, so building this factory builds no cache, interceptor or
   * authenticator.
   */
  public AuthNetModule_ProvideOkhttpClientFactory(
      AuthNetModule module,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module, cacheProvider, interceptorProvider, authenticatorProvider);
  }

  /**
   * Java evaluates arguments left to right: the cache provider is asked first, then the
   * interceptor, then the authenticator. An exception from one skips the providers after it.
   */
  public static OkHttpClient provideInstance(
      AuthNetModule module,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    return proxyProvideOkhttpClient(
        module, cacheProvider.get(), interceptorProvider.get(), authenticatorProvider.get());
  }

  public static AuthNetModule_ProvideOkhttpClientFactory create(
      AuthNetModule module,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new AuthNetModule_ProvideOkhttpClientFactory(
        module, cacheProvider, interceptorProvider, authenticatorProvider);
  }

  /**
   * A null from provideOkhttpClient ends in NullPointerException with the fixed message.
   */
  public static OkHttpClient proxyProvideOkhttpClient(
      AuthNetModule instance,
      Cache cache,
      Interceptor interceptor,
      Authenticator authenticator) {
    return Preconditions.checkNotNull(
        instance.provideOkhttpClient(cache, interceptor, authenticator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
