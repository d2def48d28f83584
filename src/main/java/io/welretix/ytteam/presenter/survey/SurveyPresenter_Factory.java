/*
 * Supplies SurveyPresenter objects through Dagger's Factory interface from a CommonApi provider
 * and a Preferences provider. Each get() resolves both through the static provideInstance and
 * builds a new presenter, so nothing is cached in this factory.
 */
package io.welretix.ytteam.presenter.survey;

import com.ironz.binaryprefs.Preferences;

import dagger.internal.Factory;

import io.welretix.ytteam.data.common_network.CommonApi;

import javax.inject.Provider;

public final class SurveyPresenter_Factory implements Factory<SurveyPresenter> {
  private final Provider<CommonApi> surveyApiInterfaceProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * The providers are held unresolved until get() asks for a presenter.
   */
  public SurveyPresenter_Factory(Provider<CommonApi> surveyApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    this.surveyApiInterfaceProvider = surveyApiInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SurveyPresenter get() {
    return provideInstance(surveyApiInterfaceProvider, preferencesProvider);
  }

  public static SurveyPresenter provideInstance(Provider<CommonApi> surveyApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    // The CommonApi provider is called first, then the Preferences provider, following the
    // constructor's parameter order.
    return new SurveyPresenter(surveyApiInterfaceProvider.get(), preferencesProvider.get());
  }

  public static SurveyPresenter_Factory create(
      Provider<CommonApi> surveyApiInterfaceProvider,
      Provider<Preferences> preferencesProvider) {
    return new SurveyPresenter_Factory(surveyApiInterfaceProvider, preferencesProvider);
  }

  /**
   * Takes objects that are already built, so neither provider is involved.
   */
  public static SurveyPresenter newSurveyPresenter(CommonApi api, Preferences preferences) {
    return new SurveyPresenter(api, preferences);
  }
}
