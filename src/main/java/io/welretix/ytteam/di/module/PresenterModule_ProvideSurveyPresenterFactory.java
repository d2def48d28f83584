/*
 * Supplies SurveyPresenter objects built by the PresenterModule from a Retrofit client and a
 * Preferences store. The two providers are kept unresolved in fields; get() hands them to
 * provideInstance, which resolves them and calls proxyProvideSurveyPresenter, where the module
 * does the work and a null return is refused.
 */
package io.welretix.ytteam.di.module;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.welretix.ytteam.presenter.survey.SurveyPresenter;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterModule_ProvideSurveyPresenterFactory
    implements Factory<SurveyPresenter> {
  private final PresenterModule module;

  /**
   * Held as a Provider rather than a Retrofit, so the client is not obtained until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Preferences> preferenceProvider;

  public PresenterModule_ProvideSurveyPresenterFactory(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SurveyPresenter get() {
    return provideInstance(module, retrofitProvider, preferenceProvider);
  }

  public static SurveyPresenter provideInstance(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    // There is no caching in this class: each get() resolves both providers again and asks the
    // module again.
    return proxyProvideSurveyPresenter(module, retrofitProvider.get(), preferenceProvider.get());
  }

  public static PresenterModule_ProvideSurveyPresenterFactory create(
      PresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Preferences> preferenceProvider) {
    return new PresenterModule_ProvideSurveyPresenterFactory(
        module, retrofitProvider, preferenceProvider);
  }

  public static SurveyPresenter proxyProvideSurveyPresenter(
      PresenterModule instance, Retrofit retrofit, Preferences preferences) {
    // A null from provideSurveyPresenter raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideSurveyPresenter(retrofit, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
