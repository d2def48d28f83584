/*
 * Supplies the BaseContract.View returned by the module's provideBaseView, which takes no
 * arguments, so no providers are held and each get calls the module again.
 */
package io.welretix.ytteam.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.BaseContract;

public final class PresenterModule_ProvideBaseViewFactory
    implements Factory<BaseContract.View> {
  private final PresenterModule module;

  public PresenterModule_ProvideBaseViewFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public BaseContract.View get() {
    return provideInstance(module);
  }

  public static BaseContract.View provideInstance(PresenterModule module) {
    return proxyProvideBaseView(module);
  }

  public static PresenterModule_ProvideBaseViewFactory create(
      PresenterModule module) {
    return new PresenterModule_ProvideBaseViewFactory(module);
  }

  /**
   * Throws NullPointerException with the fixed message if provideBaseView returns null.
   */
  public static BaseContract.View proxyProvideBaseView(PresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBaseView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
