/*
 * Creates SurveyDetailsPresenter instances by pairing a PresenterModule with providers of a
 * Retrofit client and a Preferences store. Each get() runs provideInstance, which pulls one value
 * from each provider and passes them to proxyProvideSurveyDetailsPresenter; that method calls the
 * module's provideSurveyDetailsPresenter and refuses a null result.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.survey.SurveyDetailsPresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideSurveyDetailsPresenterFactory
    implements Factory<SurveyDetailsPresenter> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  public PresenterModule_ProvideSurveyDetailsPresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SurveyDetailsPresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider);
  }

  public static SurveyDetailsPresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    // Retrofit is resolved before Preferences; an exception from either provider propagates out of
    // get() before the module is called.
    return proxyProvideSurveyDetailsPresenter(
        module, retrofitProvider.get(), preferenceProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the providers without resolving them.
   */
  public static PresenterModule_ProvideSurveyDetailsPresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return new PresenterModule_ProvideSurveyDetailsPresenterFactory(
        module, retrofitProvider, preferenceProvider);
  }

  public static SurveyDetailsPresenter proxyProvideSurveyDetailsPresenter(
      PresenterModule instance, Retrofit retrofit, Preferences preferences) {
    // A null presenter is turned into a NullPointerException here, keeping get() from ever
    // returning null.
    return Preconditions.checkNotNull(
        instance.provideSurveyDetailsPresenter(retrofit, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
