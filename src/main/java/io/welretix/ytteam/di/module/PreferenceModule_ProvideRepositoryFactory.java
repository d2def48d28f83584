/*
 * Supplies the Preferences store returned by the module's provideRepository, which takes no
 * arguments, so this factory holds no providers and calls the module again on every get.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_ProvideRepositoryFactory
    implements Factory<Preferences> {
  private final PreferenceModule module;

  public PreferenceModule_ProvideRepositoryFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    return provideInstance(module);
  }

  public static Preferences provideInstance(PreferenceModule module) {
    return proxyProvideRepository(module);
  }

  public static PreferenceModule_ProvideRepositoryFactory create(
      PreferenceModule module) {
    return new PreferenceModule_ProvideRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the fixed message if provideRepository returns null.
   */
  public static Preferences proxyProvideRepository(PreferenceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
