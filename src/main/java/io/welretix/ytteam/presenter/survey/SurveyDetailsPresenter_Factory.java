/*
 * Creates SurveyDetailsPresenter objects for Dagger from an AuthApi provider and a Preferences
 * provider. get() passes the stored providers to the static provideInstance, which resolves them
 * on each call and constructs a new presenter. create builds a factory around providers, while
 * newSurveyDetailsPresenter works from ready objects.
 */
package io.welretix.ytteam.presenter.survey;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.auth.auth_network.AuthApi;

import javax.inject.Provider;

public final class SurveyDetailsPresenter_Factory implements Factory<SurveyDetailsPresenter> {
  private final Provider<AuthApi> surveyApiInterfaceProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * No null checks are made; a null provider fails with a NullPointerException at the first get().
   */
  public SurveyDetailsPresenter_Factory(Provider<AuthApi> surveyApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    this.surveyApiInterfaceProvider = surveyApiInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SurveyDetailsPresenter get() {
    return provideInstance(surveyApiInterfaceProvider, preferencesProvider);
  }

  public static SurveyDetailsPresenter provideInstance(
      Provider<AuthApi> surveyApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    // The AuthApi is resolved before the Preferences, matching the constructor's parameter order.
    return new SurveyDetailsPresenter(surveyApiInterfaceProvider.get(), preferencesProvider.get());
  }

  public static SurveyDetailsPresenter_Factory create(
      Provider<AuthApi> surveyApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    return new SurveyDetailsPresenter_Factory(surveyApiInterfaceProvider, preferencesProvider);
  }

  /**
   * Does not touch any provider and constructs the presenter directly.
   */
  public static SurveyDetailsPresenter newSurveyDetailsPresenter(AuthApi api,
      Preferences preferences) {
    return new SurveyDetailsPresenter(api, preferences);
  }
}
