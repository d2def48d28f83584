/*
 * Builds the app's dependency graph: a builder collects module instances, initialize wraps each
 * module factory in a caching provider, and the inject methods hand presenters to fragments, an
 * activity and a service. Two HTTP stacks share one Gson and one cache. The plain stack's Retrofit
 * serves the auth and refresh presenters and the CommonApi. The authenticated stack's client adds
 * an interceptor and an authenticator built from the AuthHolder, and the AuthHolder itself talks
 * through the plain stack. Survey, good, YouTube and rate presenters are not cached; the module is
 * called again on every injection.
 */
package io.welretix.ytteam.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.ironz.binaryprefs.Preferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.welretix.ytteam.YTteamApp;
import io.welretix.ytteam.data.auth.AuthHolder;
import io.welretix.ytteam.data.common_network.CommonApi;
import io.welretix.ytteam.di.module.AppModule;
import io.welretix.ytteam.di.module.AppModule_ProvideApplicationFactory;
import io.welretix.ytteam.di.module.AuthHolderModule;
import io.welretix.ytteam.di.module.AuthHolderModule_ProvideAuthHolderFactory;
import io.welretix.ytteam.di.module.AuthNetModule;
import io.welretix.ytteam.di.module.AuthNetModule_ProvideAuthenticatorFactory;
import io.welretix.ytteam.di.module.AuthNetModule_ProvideGsonFactory;
import io.welretix.ytteam.di.module.AuthNetModule_ProvideHttpCacheFactory;
import io.welretix.ytteam.di.module.AuthNetModule_ProvideInterceptorFactory;
import io.welretix.ytteam.di.module.AuthNetModule_ProvideOkhttpClientFactory;
import io.welretix.ytteam.di.module.AuthNetModule_ProvideRetrofitFactory;
import io.welretix.ytteam.di.module.CommonNetModule;
import io.welretix.ytteam.di.module.CommonNetModule_ProvideCommonApiFactory;
import io.welretix.ytteam.di.module.CommonNetModule_ProvideOkhttpClientFactory;
import io.welretix.ytteam.di.module.CommonNetModule_ProvideRetrofitFactory;
import io.welretix.ytteam.di.module.PreferenceModule;
import io.welretix.ytteam.di.module.PreferenceModule_ProvideRepositoryFactory;
import io.welretix.ytteam.di.module.PresenterModule;
import io.welretix.ytteam.di.module.PresenterModule_ProvideAuthPresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideBaseViewFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideCategoryPresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideGoodPresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideProfilePresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideRatePresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideRefreshPresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideSurveyDetailsPresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideSurveyPresenterFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideYouTubeVideoStateFactory;
import io.welretix.ytteam.di.module.PresenterModule_ProvideYoutubePresenterFactory;
import io.welretix.ytteam.presenter.BaseContract;
import io.welretix.ytteam.presenter.YouTubeVideoState;
import io.welretix.ytteam.presenter.YoutubePresenter;
import io.welretix.ytteam.presenter.auth.AuthPresenter;
import io.welretix.ytteam.presenter.auth.RefreshPresenter;
import io.welretix.ytteam.presenter.good.CategoryPresenter;
import io.welretix.ytteam.presenter.good.GoodPresenter;
import io.welretix.ytteam.presenter.profile.ProfilePresenter;
import io.welretix.ytteam.presenter.rate.RatePresenter;
import io.welretix.ytteam.presenter.survey.SurveyDetailsPresenter;
import io.welretix.ytteam.presenter.survey.SurveyPresenter;
import io.welretix.ytteam.view.BaseAuthFragment_MembersInjector;
import io.welretix.ytteam.view.SignupFragment;
import io.welretix.ytteam.view.TabFragment;
import io.welretix.ytteam.view.TabFragment_MembersInjector;
import io.welretix.ytteam.view.good.CategoryFragment;
import io.welretix.ytteam.view.good.CategoryFragment_MembersInjector;
import io.welretix.ytteam.view.good.GoodContentFragment;
import io.welretix.ytteam.view.good.GoodContentFragment_MembersInjector;
import io.welretix.ytteam.view.home.SurveyDetailsFragment;
import io.welretix.ytteam.view.home.SurveyDetailsFragment_MembersInjector;
import io.welretix.ytteam.view.home.SurveyFragment;
import io.welretix.ytteam.view.home.SurveyFragment_MembersInjector;
import io.welretix.ytteam.view.home.YoutubeFullScreenActivity;
import io.welretix.ytteam.view.home.YoutubeFullScreenActivity_MembersInjector;
import io.welretix.ytteam.view.profile.ProfileDetailFragment;
import io.welretix.ytteam.view.profile.ProfileDetailFragment_MembersInjector;
import io.welretix.ytteam.view.profile.UnauthorizedFragment;
import io.welretix.ytteam.view.profile.UserDetailFragment;
import io.welretix.ytteam.view.profile.UserDetailFragment_MembersInjector;
import io.welretix.ytteam.view.rate.RateFragment;
import io.welretix.ytteam.view.rate.RateFragment_MembersInjector;
import io.welretix.ytteam.view.service.UpdateService;
import io.welretix.ytteam.view.service.UpdateService_MembersInjector;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Cache> provideHttpCacheProvider;

  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<Authenticator> provideAuthenticatorProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<CommonApi> provideCommonApiProvider;

  private Provider<Preferences> provideRepositoryProvider;

  /**
   * Cached once per component, so every YoutubePresenter built by getYoutubePresenter receives the
   * same state object.
   */
  private Provider<YouTubeVideoState> provideYouTubeVideoStateProvider;

  private Provider<AuthPresenter> provideAuthPresenterProvider;

  private Provider<RefreshPresenter> provideRefreshPresenterProvider;

  /**
   * Kept for the uncached get*Presenter methods, which call the module directly instead of going
   * through a provider.
   */
  private PresenterModule presenterModule;

  /**
   * Client of the plain stack, built from the shared cache only, with no interceptor or
   * authenticator.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  /**
   * Client of the authenticated stack; both client fields have the same type, and the suffix 2 is
   * the only thing that tells them apart.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider2;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Retrofit of the authenticated stack; retrofit() and every presenter except auth and refresh
   * read this one.
   */
  private Provider<Retrofit> provideRetrofitProvider2;

  private Provider<ProfilePresenter> provideProfilePresenterProvider;

  private Provider<SurveyDetailsPresenter> provideSurveyDetailsPresenterProvider;

  private Provider<AuthHolder> provideAuthHolderProvider;

  private Provider<BaseContract.View> provideBaseViewProvider;

  private Provider<CategoryPresenter> provideCategoryPresenterProvider;

  /**
   * Reached only through Builder.build, which has already checked the required modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call runs the module method again, passing the current authenticated Retrofit and the
   * shared Preferences, so callers get the result of a separate call every time.
   */
  private SurveyPresenter getSurveyPresenter() {
    return PresenterModule_ProvideSurveyPresenterFactory.proxyProvideSurveyPresenter(presenterModule, provideRetrofitProvider2.get(), provideRepositoryProvider.get());
  }

  /**
   * Same uncached pattern, needing only the authenticated Retrofit.
   */
  private GoodPresenter getGoodPresenter() {
    return PresenterModule_ProvideGoodPresenterFactory.proxyProvideGoodPresenter(presenterModule, provideRetrofitProvider2.get());
  }

  /**
   * Uncached like the others, but the YouTubeVideoState it receives is the single cached one, so
   * every such presenter shares that object.
   */
  private YoutubePresenter getYoutubePresenter() {
    return PresenterModule_ProvideYoutubePresenterFactory.proxyProvideYoutubePresenter(presenterModule, provideRetrofitProvider2.get(), provideRepositoryProvider.get(), provideYouTubeVideoStateProvider.get());
  }

  /**
   * Uncached; uses the authenticated Retrofit and the shared Preferences.
   */
  private RatePresenter getRatePresenter() {
    return PresenterModule_ProvideRatePresenterFactory.proxyProvideRatePresenter(presenterModule, provideRetrofitProvider2.get(), provideRepositoryProvider.get());
  }

  /**
   * Factories receive provider objects, not values, so nothing is built here; DoubleCheck creates
   * each value on the first get and returns the same value afterwards, thread-safely. Order
   * matters because a provider field read before it is assigned is captured as null. For example,
   * provideAuthHolderProvider must exist before the interceptor and authenticator, and both must
   * exist before provideOkhttpClientProvider2.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // One Gson instance serves both Retrofit builds.
    this.provideGsonProvider =
        DoubleCheck.provider(AuthNetModule_ProvideGsonFactory.create(builder.authNetModule));

    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // Shared by both clients; it needs the Application provider, so that provider is assigned
    // first.
    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            AuthNetModule_ProvideHttpCacheFactory.create(
                builder.authNetModule, provideApplicationProvider));

    this.provideOkhttpClientProvider =
        DoubleCheck.provider(CommonNetModule_ProvideOkhttpClientFactory.create(
            builder.commonNetModule, provideHttpCacheProvider));

    // Plain Retrofit, combining the shared Gson with the plain client.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            CommonNetModule_ProvideRetrofitFactory.create(
                builder.commonNetModule, provideGsonProvider, provideOkhttpClientProvider));

    this.provideRepositoryProvider =
        DoubleCheck.provider(
            PreferenceModule_ProvideRepositoryFactory.create(builder.preferenceModule));

    // The auth and refresh presenters use the plain Retrofit, not the authenticated one.
    this.provideAuthPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideAuthPresenterFactory.create(
                builder.presenterModule, provideRetrofitProvider, provideRepositoryProvider));

    this.provideRefreshPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideRefreshPresenterFactory.create(
                builder.presenterModule, provideRetrofitProvider, provideRepositoryProvider));

    // Must be assigned before any inject call reaches a get*Presenter method; it is the same
    // module the factories here receive.
    this.presenterModule = builder.presenterModule;

    // CommonApi comes from the plain Retrofit, which does not depend on the AuthHolder.
    this.provideCommonApiProvider =
        DoubleCheck.provider(
            CommonNetModule_ProvideCommonApiFactory.create(
                builder.commonNetModule, provideRetrofitProvider));

    this.provideBaseViewProvider =
        DoubleCheck.provider(PresenterModule_ProvideBaseViewFactory.create(builder.presenterModule));

    // The AuthHolder depends on CommonApi over the plain client. If it went through the
    // authenticated Retrofit, the chain would loop back through the interceptor and authenticator
    // that need this holder.
    this.provideAuthHolderProvider =
        DoubleCheck.provider(
            AuthHolderModule_ProvideAuthHolderFactory.create(
                builder.authHolderModule,
                provideCommonApiProvider,
                provideRepositoryProvider,
                provideBaseViewProvider));

    // The interceptor and the authenticator below wrap the same cached AuthHolder, so both see one
    // holder instance.
    this.provideInterceptorProvider =
        DoubleCheck.provider(
            AuthNetModule_ProvideInterceptorFactory.create(
                builder.authNetModule, provideAuthHolderProvider));

    this.provideAuthenticatorProvider =
        DoubleCheck.provider(
            AuthNetModule_ProvideAuthenticatorFactory.create(
                builder.authNetModule, provideAuthHolderProvider));

    // The authenticated client: shared cache plus the interceptor and the authenticator, which is
    // why those three come first.
    this.provideOkhttpClientProvider2 =
        DoubleCheck.provider(
            AuthNetModule_ProvideOkhttpClientFactory.create(
                builder.authNetModule,
                provideHttpCacheProvider,
                provideInterceptorProvider,
                provideAuthenticatorProvider));

    // Authenticated Retrofit, reusing the shared Gson with the authenticated client.
    this.provideRetrofitProvider2 =
        DoubleCheck.provider(
            AuthNetModule_ProvideRetrofitFactory.create(
                builder.authNetModule, provideGsonProvider, provideOkhttpClientProvider2));

    // Cached, so ProfileDetailFragment and UserDetailFragment receive the same ProfilePresenter.
    this.provideProfilePresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideProfilePresenterFactory.create(
                builder.presenterModule, provideRetrofitProvider2, provideRepositoryProvider));

    this.provideCategoryPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideCategoryPresenterFactory.create(
                builder.presenterModule, provideRetrofitProvider2));

    // Must precede any getYoutubePresenter call; it is only created lazily on first get.
    this.provideYouTubeVideoStateProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideYouTubeVideoStateFactory.create(builder.presenterModule));

    // Cached, unlike the YoutubePresenter that the same fragment also receives.
    this.provideSurveyDetailsPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideSurveyDetailsPresenterFactory.create(
                builder.presenterModule, provideRetrofitProvider2, provideRepositoryProvider));
  }

  /**
   * Each inject method forwards to a private helper that sets the instance's presenter fields.
   */
  @Override
  public void inject(SignupFragment signupFragment) {
    injectSignupFragment(signupFragment);
  }

  @Override
  public void inject(TabFragment tabFragment) {
    injectTabFragment(tabFragment);
  }

  @Override
  public void inject(SurveyFragment surveyFragment) {
    injectSurveyFragment(surveyFragment);
  }

  @Override
  public void inject(ProfileDetailFragment profileDetailFragment) {
    injectProfileDetailFragment(profileDetailFragment);
  }

  @Override
  public void inject(UnauthorizedFragment unauthorizedFragment) {
    injectUnauthorizedFragment(unauthorizedFragment);
  }

  @Override
  public void inject(CategoryFragment categoryFragment) {
    injectCategoryFragment(categoryFragment);
  }

  @Override
  public void inject(GoodContentFragment goodContentFragment) {
    injectGoodContentFragment(goodContentFragment);
  }

  @Override
  public void inject(UserDetailFragment userDetailFragment) {
    injectUserDetailFragment(userDetailFragment);
  }

  @Override
  public void inject(SurveyDetailsFragment surveyDetailsFragment) {
    injectSurveyDetailsFragment(surveyDetailsFragment);
  }

  @Override
  public void inject(RateFragment rateFragment) {
    injectRateFragment(rateFragment);
  }

  @Override
  public void inject(YoutubeFullScreenActivity youtubeFullScreenActivity) {
    injectYoutubeFullScreenActivity(youtubeFullScreenActivity);
  }

  @Override
  public void inject(UpdateService updateService) {
    injectUpdateService(updateService);
  }

  /**
   * No members are set on the application object; the call returns without doing anything.
   */
  @Override
  public void inject(YTteamApp ytteamApp) {}

  /**
   * The first call creates the Application through the module, and later calls return that cached
   * value.
   */
  @Override
  public Application context() {
    return provideApplicationProvider.get();
  }

  @Override
  public Preferences preference() {
    return provideRepositoryProvider.get();
  }

  /**
   * Returns the authenticated stack's Retrofit, while retrofitCommon below returns the plain one.
   */
  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider2.get();
  }

  @Override
  public Retrofit retrofitCommon() {
    return provideRetrofitProvider.get();
  }

  /**
   * Set through the BaseAuthFragment injector, as for UnauthorizedFragment, so both fragments get
   * the one cached AuthPresenter.
   */
  private SignupFragment injectSignupFragment(SignupFragment instance) {
    BaseAuthFragment_MembersInjector.injectPresenter(instance, provideAuthPresenterProvider.get());
    return instance;
  }

  /**
   * TabFragment and UpdateService share the same cached RefreshPresenter.
   */
  private TabFragment injectTabFragment(TabFragment instance) {
    TabFragment_MembersInjector.injectPresenter(instance, provideRefreshPresenterProvider.get());
    return instance;
  }

  /**
   * Four separate module calls fill the four fields, so each field holds the result of its own
   * call rather than one shared cached value.
   */
  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
    SurveyFragment_MembersInjector.injectPresenterAll(instance, getSurveyPresenter());
    SurveyFragment_MembersInjector.injectPresenterBest(instance, getSurveyPresenter());
    SurveyFragment_MembersInjector.injectPresenterMy(instance, getSurveyPresenter());
    SurveyFragment_MembersInjector.injectPresenterOpen(instance, getSurveyPresenter());
    return instance;
  }

  private ProfileDetailFragment injectProfileDetailFragment(ProfileDetailFragment instance) {
    ProfileDetailFragment_MembersInjector.injectPresenter(
        instance, provideProfilePresenterProvider.get());
    return instance;
  }

  /**
   * Same injector and same cached AuthPresenter as injectSignupFragment.
   */
  private UnauthorizedFragment injectUnauthorizedFragment(UnauthorizedFragment instance) {
    BaseAuthFragment_MembersInjector.injectPresenter(instance, provideAuthPresenterProvider.get());
    return instance;
  }

  private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
    CategoryFragment_MembersInjector.injectPresenter(
        instance, provideCategoryPresenterProvider.get());
    return instance;
  }

  /**
   * Each GoodContentFragment gets the result of a fresh module call.
   */
  private GoodContentFragment injectGoodContentFragment(GoodContentFragment instance) {
    GoodContentFragment_MembersInjector.injectPresenter(instance, getGoodPresenter());
    return instance;
  }

  /**
   * Receives the same cached ProfilePresenter as ProfileDetailFragment.
   */
  private UserDetailFragment injectUserDetailFragment(UserDetailFragment instance) {
    UserDetailFragment_MembersInjector.injectPresenter(
        instance, provideProfilePresenterProvider.get());
    return instance;
  }

  /**
   * Sets two presenters: an uncached YoutubePresenter, which still shares the cached video state,
   * and the cached SurveyDetailsPresenter.
   */
  private SurveyDetailsFragment injectSurveyDetailsFragment(SurveyDetailsFragment instance) {
    SurveyDetailsFragment_MembersInjector.injectYoutubePresenter(instance, getYoutubePresenter());
    SurveyDetailsFragment_MembersInjector.injectPresenter(
        instance, provideSurveyDetailsPresenterProvider.get());
    return instance;
  }

  /**
   * Each RateFragment gets the result of a fresh module call.
   */
  private RateFragment injectRateFragment(RateFragment instance) {
    RateFragment_MembersInjector.injectPresenter(instance, getRatePresenter());
    return instance;
  }

  /**
   * Like SurveyDetailsFragment, it gets its own YoutubePresenter call, with the video state shared
   * between them.
   */
  private YoutubeFullScreenActivity injectYoutubeFullScreenActivity(
      YoutubeFullScreenActivity instance) {
    YoutubeFullScreenActivity_MembersInjector.injectYoutubePresenter(
        instance, getYoutubePresenter());
    return instance;
  }

  /**
   * Shares the cached RefreshPresenter with TabFragment.
   */
  private UpdateService injectUpdateService(UpdateService instance) {
    UpdateService_MembersInjector.injectPresenter(instance, provideRefreshPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the module instances; five of them must be set before build, while authHolderModule
   * is optional.
   */
  public static final class Builder {
    private AppModule appModule;

    private AuthHolderModule authHolderModule;

    private AuthNetModule authNetModule;

    private CommonNetModule commonNetModule;

    private PreferenceModule preferenceModule;

    private PresenterModule presenterModule;

    private Builder() {}

    /**
     * Checks the required modules in a fixed order and reports only the first one missing. For
     * example, with both presenterModule and appModule unset, the message names PresenterModule. A
     * missing authHolderModule is replaced by a new default instance instead of failing.
     */
    public AppComponent build() {
      if (presenterModule == null) {
        throw new IllegalStateException(
            PresenterModule.class.getCanonicalName() + " must be set");
      }
      if (commonNetModule == null) {
        throw new IllegalStateException(CommonNetModule.class.getCanonicalName() + " must be set");
      }
      if (authNetModule == null) {
        throw new IllegalStateException(AuthNetModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (preferenceModule == null) {
        throw new IllegalStateException(
            PreferenceModule.class.getCanonicalName() + " must be set");
      }
      if (authHolderModule == null) {
        this.authHolderModule = new AuthHolderModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once through Preconditions.checkNotNull, so a null module fails
     * here rather than at build; calling a setter again replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder preferenceModule(PreferenceModule preferenceModule) {
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }

    public Builder authNetModule(AuthNetModule authNetModule) {
      this.authNetModule = Preconditions.checkNotNull(authNetModule);
      return this;
    }

    public Builder authHolderModule(AuthHolderModule authHolderModule) {
      this.authHolderModule = Preconditions.checkNotNull(authHolderModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder commonNetModule(CommonNetModule commonNetModule) {
      this.commonNetModule = Preconditions.checkNotNull(commonNetModule);
      return this;
    }
  }
}
