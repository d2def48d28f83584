/*
 * Builds an AuthHolder on demand. It resolves a CommonApi, a Preferences store and a
 * BaseContract.View from their providers and passes them to the module's provideAuthHolder. get,
 * the static provideInstance and the static proxy all lead to that one module call, and the proxy
 * rejects a null result. Nothing is cached, so each get resolves all three providers again and
 * calls the module again.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.data.auth.AuthHolder;
import io.welretix.ytteam.data.common_network.CommonApi;
import io.welretix.ytteam.presenter.BaseContract;

import javax.inject.Provider;

public final class AuthHolderModule_ProvideAuthHolderFactory implements Factory<AuthHolder> {
  private final AuthHolderModule module;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<Preferences> preferenceProvider;

  private final Provider<BaseContract.View> viewProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds none of its
   * dependencies.
   */
  public AuthHolderModule_ProvideAuthHolderFactory(
      AuthHolderModule module,
      Provider<CommonApi> commonApiProvider,
      Provider<Preferences> preferenceProvider,
      Provider<BaseContract.View> viewProvider) {
    this.module = module;
    this.commonApiProvider = commonApiProvider;
    this.preferenceProvider = preferenceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AuthHolder get() {
    return provideInstance(
        module, commonApiProvider, preferenceProvider, viewProvider);
  }

  /**
   * Java evaluates arguments left to right, so CommonApi is resolved first, then Preferences, then
   * View. An exception from an earlier provider means the later ones are never asked.
   */
  public static AuthHolder provideInstance(
      AuthHolderModule module,
      Provider<CommonApi> commonApiProvider,
      Provider<Preferences> preferenceProvider,
      Provider<BaseContract.View> viewProvider) {
    return proxyProvideAuthHolder(
        module, commonApiProvider.get(), preferenceProvider.get(), viewProvider.get());
  }

  public static AuthHolderModule_ProvideAuthHolderFactory create(
      AuthHolderModule module,
      Provider<CommonApi> commonApiProvider,
      Provider<Preferences> preferenceProvider,
      Provider<BaseContract.View> viewProvider) {
    return new AuthHolderModule_ProvideAuthHolderFactory(
        module, commonApiProvider, preferenceProvider, viewProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null, so get never
   * hands out a null AuthHolder.
   */
  public static AuthHolder proxyProvideAuthHolder(
      AuthHolderModule instance,
      CommonApi commonApi,
      Preferences preferences,
      BaseContract.View view) {
    return Preconditions.checkNotNull(
        instance.provideAuthHolder(commonApi, preferences, view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
