/*
 * Hands Dagger the Gson built by an AuthNetModule. get() and every static helper end in
 * provideGson.
 */
package io.welretix.ytteam.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson that both Retrofit instances use. Each get() calls provideGson again.
 */
public final class AuthNetModule_ProvideGsonFactory implements Factory<Gson> {
  private final AuthNetModule module;

  public AuthNetModule_ProvideGsonFactory(AuthNetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Nothing is cached, so each call asks the module for a Gson again.
    return provideInstance(module);
  }

  public static Gson provideInstance(AuthNetModule module) {
    return proxyProvideGson(module);
  }

  /**
   * Equivalent to the constructor.
   */
  public static AuthNetModule_ProvideGsonFactory create(AuthNetModule module) {
    return new AuthNetModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(AuthNetModule instance) {
    // checkNotNull throws NullPointerException with this message when provideGson returns null.
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
