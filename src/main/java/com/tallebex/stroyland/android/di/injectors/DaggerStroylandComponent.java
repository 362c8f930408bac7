/*
 * Wires the app's object graph: it creates cached providers for shared services and then fills
 * injectable fields of presenters, activities, fragments and API wrappers on request. These
 * services are analytics, managers, a router and an HTTP stack built from DadataNetworkModule. The
 * builder supplies the modules, and the constructor keeps AppModule and runs initialize once to
 * connect the providers in dependency order. Each public inject method hands its argument to a
 * private method, which pushes provider values into the target through the matching members
 * injector. Nested subcomponents are created on demand and add their own cached providers for
 * catalog data, three more HTTP stacks and per-activity fragment dependencies, while still reading
 * the outer providers.
 */
package com.tallebex.stroyland.android.di.injectors;

import android.app.Application;
import android.content.Context;

import com.tallebex.stroyland.android.StroylandApp;
import com.tallebex.stroyland.android.StroylandApp_MembersInjector;
import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.api.retrofit.StroylandApiInterface;
import com.tallebex.stroyland.android.api.retrofit.StroylandApi_MembersInjector;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApiInterface;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi_MembersInjector;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApiInterface;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi_MembersInjector;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApiInterface;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi_MembersInjector;
import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.base.Validator;
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelPresenter;
import com.tallebex.stroyland.android.presenter.taldavel.city.AddressPresenter;
import com.tallebex.stroyland.android.presenter.taldavel.city.CurrentCityPresenter_MembersInjector;
import com.tallebex.stroyland.android.di.modules.ActivityFactory;
import com.tallebex.stroyland.android.di.modules.ActivityModule;
import com.tallebex.stroyland.android.di.modules.AnalyticsManagerFactory;
import com.tallebex.stroyland.android.di.modules.AnalyticsModule;
import com.tallebex.stroyland.android.di.modules.AplautApiFactory;
import com.tallebex.stroyland.android.di.modules.AplautApiFactory2;
import com.tallebex.stroyland.android.di.modules.AppMetricaServiceFactory;
import com.tallebex.stroyland.android.di.modules.AppModule;
import com.tallebex.stroyland.android.di.modules.AppServiceFactory;
import com.tallebex.stroyland.android.di.modules.ApplicationFactory;
import com.tallebex.stroyland.android.di.modules.BaseConfigFactory;
import com.tallebex.stroyland.android.di.modules.BasketManagerFactory;
import com.tallebex.stroyland.android.di.modules.CacheFactory;
import com.tallebex.stroyland.android.di.modules.CacheFactory2;
import com.tallebex.stroyland.android.di.modules.CacheFactory3;
import com.tallebex.stroyland.android.di.modules.CatalogManagerFactory;
import com.tallebex.stroyland.android.di.modules.CatalogModule;
import com.tallebex.stroyland.android.di.modules.CompareManagerFactory;
import com.tallebex.stroyland.android.di.modules.ConfigFactory;
import com.tallebex.stroyland.android.di.modules.ContextFactory;
import com.tallebex.stroyland.android.di.modules.DadataApiFactory;
import com.tallebex.stroyland.android.di.modules.DadataApiInterfaceFactory;
import com.tallebex.stroyland.android.di.modules.DadataCacheFactory;
import com.tallebex.stroyland.android.di.modules.DadataGsonFactory;
import com.tallebex.stroyland.android.di.modules.DadataNetworkModule;
import com.tallebex.stroyland.android.di.modules.DadataOkHttpClientFactory;
import com.tallebex.stroyland.android.di.modules.FavoriteManagerFactory;
import com.tallebex.stroyland.android.di.modules.FiltersManagerFactory;
import com.tallebex.stroyland.android.di.modules.GoogleAnalyticsServiceFactory;
import com.tallebex.stroyland.android.di.modules.GooglePayManagerFactory;
import com.tallebex.stroyland.android.di.modules.GsonFactory;
import com.tallebex.stroyland.android.di.modules.GsonFactory2;
import com.tallebex.stroyland.android.di.modules.GsonFactory3;
import com.tallebex.stroyland.android.di.modules.HttpClientFactory;
import com.tallebex.stroyland.android.di.modules.NavigationModule;
import com.tallebex.stroyland.android.di.modules.NetworkModule;
import com.tallebex.stroyland.android.di.modules.NetworkModule2;
import com.tallebex.stroyland.android.di.modules.NetworkModule3;
import com.tallebex.stroyland.android.di.modules.OkHttpClientFactory;
import com.tallebex.stroyland.android.di.modules.OrderingStoreManagerFactory;
import com.tallebex.stroyland.android.di.modules.ResourceManagerFactory;
import com.tallebex.stroyland.android.di.modules.RetrofitFactory;
import com.tallebex.stroyland.android.di.modules.RetrofitFactory2;
import com.tallebex.stroyland.android.di.modules.RetrofitFactory3;
import com.tallebex.stroyland.android.di.modules.RouterFactory;
import com.tallebex.stroyland.android.di.modules.RxBusFactory;
import com.tallebex.stroyland.android.di.modules.ServiceClientFactory;
import com.tallebex.stroyland.android.di.modules.ServiceRetrofitFactory;
import com.tallebex.stroyland.android.di.modules.SettingsModule;
import com.tallebex.stroyland.android.di.modules.StroylandApiFactory;
import com.tallebex.stroyland.android.di.modules.StroylandApiFactory2;
import com.tallebex.stroyland.android.di.modules.SubmissionApiFactory;
import com.tallebex.stroyland.android.di.modules.SubmissionApiInterfaceFactory;
import com.tallebex.stroyland.android.di.modules.SubscriptionsFactory;
import com.tallebex.stroyland.android.navigation.AppSettings;
import com.tallebex.stroyland.android.ui.activities.BaseActivity;
import com.tallebex.stroyland.android.ui.activities.BaseActivity_MembersInjector;
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocationPresenter;
import com.tallebex.stroyland.android.ui.activities.main.MainActivity;
import com.tallebex.stroyland.android.ui.activities.main.MainActivity_MembersInjector;
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity;
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity_MembersInjector;
import com.tallebex.stroyland.android.ui.activities.splash.SplashScreenPresenter;
import com.tallebex.stroyland.android.ui.activities.splash.SplashScreenPresenter_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.BaseFragment;
import com.tallebex.stroyland.android.ui.fragments.BaseFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketPresenter;
import com.tallebex.stroyland.android.ui.fragments.actions.action_detail.ActionDetailFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.actions.action_list.ActionListFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithEmailFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithEmailFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithPhoneFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithPhoneFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment;
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.BlackFridayFilterPresenter;
import com.tallebex.stroyland.android.ui.fragments.black_friday.main.BlackFridayMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.filter.FiltersFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog.CatalogFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog.CatalogFragmentPresenter_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragmentPresenter_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders.SubcatalogOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordFragment;
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.block.CardBlockPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.detail.ClubCardDetailPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment;
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.delivery.address_list.AddressFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryPresenter_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.PickupFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.information.InformationPresenter;
import com.tallebex.stroyland.android.ui.fragments.main.MainFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.main2.MainFragmentPresenter2;
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentPresenter_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.more.MoreFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.OrderInfoReviewsPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.payment.change_payment_system.ChangePaymentSystemPresenter;
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragment;
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoPresenter;
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment;
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.scanner.ScannerFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.search_diginetica.SearchDigineticaPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.search_result.SearchResultsPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.section_list.SolutionListPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.sections.SolutionsPresenter;
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AppMetricaAnalyticsService;
import com.tallebex.stroyland.android.ui.models.manager.analytics.GoogleAnalyticsService;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManager;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManager_MembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManagerInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements PresenterInjector by delegation: each override passes its argument to a private
 * method, which writes cached or freshly provided values into the object's fields and returns it.
 * Callers construct the target themselves and inject it afterwards; nothing here creates a
 * presenter, activity or fragment. The provider fields are assigned once, in initialize, and only
 * read after that. So every injection through one component sees the same shared objects.
 */
public final class DaggerStroylandComponent implements PresenterInjector {
  /**
   * Application provider from AppModule, cached by DoubleCheck. It is passed to
   * appMetricaAnalyticsService and to four cache factories: httpCache here plus one in each
   * network subcomponent. All of them therefore receive one Application object.
   */
  private Provider<Application> application;
  /**
   * Read only by AnalyticsManagerFactory in initialize; no inject method hands this service to a
   * target directly.
   */
  private Provider<AppMetricaAnalyticsService> appMetricaAnalyticsService;
  /**
   * Built from AnalyticsModule with no other input. Like the other analytics service, it reaches
   * targets only through analyticsManager.
   */
  private Provider<GoogleAnalyticsService> googleAnalyticsService;
  /**
   * One AnalyticsManager per component. DoubleCheck builds it on the first get() and returns that
   * object on every later call. Every presenter, StroylandApp, SplashActivity, MainActivity and
   * every fragment therefore hold the same instance. injectBaseActivity2 is the one activity
   * injector that does not set it.
   */
  private Provider<AnalyticsManager> analyticsManager;
  /**
   * Cache for the DadataNetworkModule HTTP stack, made from that module and the Application; its
   * only consumer is the okHttpClient provider.
   */
  private Provider<okhttp3.Cache> httpCache;
  /**
   * AppSettings value from SettingsModule through ConfigFactory; ContainerFragment injection is
   * its only reader.
   */
  private Provider<AppSettings> ciceroneHolder;
  /**
   * Last link of the DadataNetworkModule chain: Gson and cache, then client, then Retrofit, then
   * this interface. Only injectDadataApi2 hands it out.
   */
  private Provider<DadataApiInterface> dadataApiInterface;
  /**
   * Basket manager read by MainActivity, BaseActivity and every fragment injector. All of them get
   * the same object because the provider caches it per component.
   */
  private Provider<BasketManagerInterface> basketManager;
  /**
   * Favorite manager, shared the same way as the basket manager: the two activity injectors and
   * every fragment injector read it.
   */
  private Provider<FavoriteManagerInterface> favoriteManager;
  /**
   * Interface-typed manager from AppModule. It is separate from injectGooglePayManager2, which
   * fills a GooglePayManager object handed in by a caller instead of producing one.
   */
  private Provider<GooglePayManagerInterface> googlePayManager;
  /**
   * Router from NavigationModule. MainActivity and every fragment receive one shared instance, so
   * all of them address the same router.
   */
  private Provider<ru.terrakok.cicerone.Router> mainRouter;
  /**
   * Context from AppModule, kept apart from the application provider. It is read by
   * SplashActivity, the splash presenter, both activity injectors, every fragment,
   * resourceManager, every API wrapper and GooglePayManager.
   */
  private Provider<Context> context;
  /**
   * DadataApi object from AppModule. It is shared by four presenter injectors: new address,
   * AddressPresenter, map delivery and market map.
   */
  private Provider<DadataApi> dadataApi;
  /**
   * Depends on context, so initialize must assign context first; every fragment receives this
   * manager.
   */
  private Provider<ResourceManager> resourceManager;
  /**
   * Ordering-store manager from AppModule, cached once and given to every fragment.
   */
  private Provider<OrderingStoreManagerInterface> orderingStoreManager;
  /**
   * Compare manager, likewise cached once and shared by every fragment.
   */
  private Provider<CompareManagerInterface> compareManager;
  /**
   * Holds the provider returned by RxBusFactory.provideRxBus(module), wrapped in DoubleCheck so
   * every fragment gets one cached object from it.
   */
  private Provider<app.links.SberbankOnlineManager> sberbankOnlineManager;
  /**
   * Gson for the DadataNetworkModule Retrofit, from DadataGsonFactory; each network subcomponent
   * keeps its own Gson provider instead of using this one.
   */
  private Provider<com.google.gson.Gson> converterFactory;
  /**
   * Client built around httpCache; it serves only the DadataNetworkModule Retrofit.
   */
  private Provider<OkHttpClient> okHttpClient;
  /**
   * Retrofit that combines converterFactory and okHttpClient; it is the source of
   * dadataApiInterface.
   */
  private Provider<Retrofit> retrofit;
  /**
   * Filters manager from AppModule, shared by every fragment.
   */
  private Provider<FiltersManagerInterface> filtersManager;
  /**
   * Kept for direct, uncached calls. SubscriptionsFactory.provideSubscriptions and
   * BaseConfigFactory.provideBaseConfig run on it during each injection, and the subcomponents
   * reach it as DaggerStroylandComponent.this.module.
   */
  private final AppModule module;

  /**
   * Validator from AppServiceFactory, cached once per component. Every fragment injector except
   * injectBaseFragment2 ends by writing it into the fragment.
   */
  private Provider<Validator> validator;

  /**
   * Private, so a component exists only through the builder, which has already rejected a missing
   * AppModule or DadataNetworkModule. Storing the module and running initialize creates providers
   * but no services; DoubleCheck builds each object on the first get() of its provider.
   */
  private DaggerStroylandComponent(AppModule module, NavigationModule navigationModule,
      SettingsModule settingsModule, DadataNetworkModule dadataNetworkModule,
      AnalyticsModule analyticsModule) {
    this.module = module;
    // Runs once per component and providers are never reassigned afterwards, which is what makes
    // each DoubleCheck cache component-wide.
    initialize(module, navigationModule, settingsModule, dadataNetworkModule, analyticsModule);
  }

  /**
   * Sets the two base presenter fields, then the shared DadataApi through
   * NewAddressFragmentPresenter_MembersInjector. Two presenters injected here share one
   * AnalyticsManager and one DadataApi, but each triggers its own provideSubscriptions call.
   */
  private NewAddressFragmentPresenter injectNewAddressFragmentPresenter(
      NewAddressFragmentPresenter instance) {
    // provideSubscriptions runs on the module on every injection and is not cached here. Whether
    // two presenters share the value is decided by AppModule, not by this class.
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    // The first get() anywhere in the component builds the AnalyticsManager. Every later call,
    // here or in any other injector, returns that same object.
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    // dadataApi.get() likewise returns the one cached object from AppModule.
    NewAddressFragmentPresenter_MembersInjector.injectDadataApi(instance, dadataApi.get());
    return instance;
  }

  /**
   * Only the two BasePresenter fields are set. Any other field this presenter declares stays as
   * its constructor left it unless a matching members-injector call is added here.
   */
  private NewPasswordFragmentPresenter injectNewPasswordFragmentPresenter(
      NewPasswordFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Same two base fields as every plain presenter: requests from a fresh module call, analytics
   * from the shared cache.
   */
  private OrderDetailFragmentPresenter injectOrderDetailFragmentPresenter(
      OrderDetailFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Fills requests and analytics only. Injecting the same instance twice overwrites both fields
   * and calls provideSubscriptions again.
   */
  private OrderInfoDescriptionPresenter injectOrderInfoDescriptionPresenter(
      OrderInfoDescriptionPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Base presenter fields only. The returned instance is the argument itself, and the public
   * override ignores it.
   */
  private OrderInfoFragmentPresenter injectOrderInfoFragmentPresenter(
      OrderInfoFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * The reviews presenter gets just the base pair. No API wrapper is injected into presenters; in
   * this class only fragments receive StroylandApi, SubmissionApi and AplautApi.
   */
  private OrderInfoReviewsPresenter injectOrderInfoReviewsPresenter(
      OrderInfoReviewsPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Requests and analytics only. Fragments, not this presenter, receive googlePayManager.
   */
  private PaymentFinalFragmentPresenter injectPaymentFinalFragmentPresenter(
      PaymentFinalFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Base pair only, the same as the final-payment injector, so both payment presenters report
   * through the one AnalyticsManager.
   */
  private PaymentFragmentPresenter injectPaymentFragmentPresenter(
      PaymentFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Requests and analytics only. The Validator for this screen goes to PersonalInfoFragment
   * through FragmentSubcomponent, not to the presenter.
   */
  private PersonalInfoPresenter injectPersonalInfoPresenter(PersonalInfoPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Returns a fresh builder on each call, so separate callers assemble independent components with
   * separate caches.
   */
  public static StroylandComponentBuilder builder() {
    return new StroylandComponentBuilder();
  }

  /**
   * The phone login presenter gets the base pair; the phone login fragment receives the validator
   * separately.
   */
  private PhoneLoginFragmentPresenter injectPhoneLoginFragmentPresenter(
      PhoneLoginFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Wires every root provider in dependency order. Each factory's create call receives the
   * provider fields it depends on as they stand at that moment, so a field must be assigned before
   * any statement that passes it. Moving a dependant above its dependency would hand its factory
   * null instead of a provider. No service is built here; DoubleCheck defers each construction to
   * the first get().
   */
  private void initialize(final AppModule module, final NavigationModule navigationModule,
      final SettingsModule settingsModule, final DadataNetworkModule dadataNetworkModule,
      final AnalyticsModule analyticsModule) {
    // Assigned first because the appMetricaAnalyticsService and httpCache factories both take this
    // provider.
    this.application = DoubleCheck.provider(ApplicationFactory.create(module));
    // Needs analyticsModule and application, and application is already set.
    this.appMetricaAnalyticsService = DoubleCheck.provider(AppMetricaServiceFactory.create(analyticsModule, application));
    // Depends on analyticsModule only, so its place among the analytics lines is free.
    this.googleAnalyticsService = DoubleCheck.provider(GoogleAnalyticsServiceFactory.create(analyticsModule));
    // Comes after both services because its factory is given both of their providers. The manager
    // is the only path by which those services reach any target.
    this.analyticsManager = DoubleCheck.provider(AnalyticsManagerFactory.create(analyticsModule, appMetricaAnalyticsService, googleAnalyticsService));
    // Depends only on settingsModule, which build creates by default.
    this.ciceroneHolder = DoubleCheck.provider(ConfigFactory.create(settingsModule));
    // The DadataNetworkModule chain begins here. Gson and cache have no dependency inside the
    // chain; the client needs the cache, Retrofit needs Gson and client, and the interface needs
    // Retrofit.
    this.converterFactory = DoubleCheck.provider(DadataGsonFactory.create(dadataNetworkModule));
    // The cache also needs application, which was assigned at the top of the method.
    this.httpCache = DoubleCheck.provider(DadataCacheFactory.create(dadataNetworkModule, application));
    // The client takes the httpCache provider, so this assignment cannot move above the cache.
    this.okHttpClient = DoubleCheck.provider(DadataOkHttpClientFactory.create(dadataNetworkModule, httpCache));
    // RetrofitFactory3 combines converterFactory and okHttpClient, both already assigned.
    this.retrofit = DoubleCheck.provider(RetrofitFactory3.create(dadataNetworkModule, converterFactory, okHttpClient));
    // Built from the Retrofit above; within this class only injectDadataApi2 reads it.
    this.dadataApiInterface = DoubleCheck.provider(DadataApiInterfaceFactory.create(dadataNetworkModule, retrofit));
    // Basket, favorite and googlePayManager providers need only AppModule, so their order here is
    // free.
    this.basketManager = DoubleCheck.provider(BasketManagerFactory.create(module));
    this.favoriteManager = DoubleCheck.provider(FavoriteManagerFactory.create(module));
    this.googlePayManager = DoubleCheck.provider(GooglePayManagerFactory.create(module));
    // context must come before resourceManager, whose factory receives it.
    this.context = DoubleCheck.provider(ContextFactory.create(module));
    // Uses navigationModule, which is always a default instance because the builder has no setter
    // for it.
    this.mainRouter = DoubleCheck.provider(RouterFactory.create(navigationModule));
    // DadataApi comes straight from AppModule, not from the chain above. In this class the chain's
    // interface reaches a DadataApi only through injectDadataApi.
    this.dadataApi = DoubleCheck.provider(DadataApiFactory.create(module));
    // Depends on context, which is assigned earlier in this method.
    this.resourceManager = DoubleCheck.provider(ResourceManagerFactory.create(module, context));
    // orderingStoreManager and compareManager need only AppModule.
    this.orderingStoreManager = DoubleCheck.provider(OrderingStoreManagerFactory.create(module));
    this.compareManager = DoubleCheck.provider(CompareManagerFactory.create(module));
    // RxBusFactory.provideRxBus returns the provider that DoubleCheck wraps here, instead of a
    // create factory.
    this.sberbankOnlineManager = DoubleCheck.provider(RxBusFactory.provideRxBus(module));
    this.filtersManager = DoubleCheck.provider(FiltersManagerFactory.create(module));
    // Validator depends only on AppModule, so its last position is not required.
    this.validator = DoubleCheck.provider(AppServiceFactory.create(module));
  }

  /**
   * Pickup presenter: base pair only, the same shape as the delivery presenter injector.
   */
  private PickupFragmentPresenter injectPickupFragmentPresenter(PickupFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * About-market presenter gets requests and analytics only. Among the market injectors, only the
   * market map presenter also receives the DadataApi.
   */
  private AboutMarketPresenter injectAboutMarketPresenter(AboutMarketPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Private registration presenter: base pair only. Its validator goes to
   * PrivateRegistrationFragment instead.
   */
  private PrivateRegistrationFragmentPresenter injectPrivateRegistrationFragmentPresenter(
      PrivateRegistrationFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Action detail presenter: requests and analytics, nothing screen-specific.
   */
  private ActionDetailFragmentPresenter injectActionDetailFragmentPresenter(
      ActionDetailFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Profile presenter: base pair only. ProfileFragment gets the validator separately through
   * FragmentSubcomponent.
   */
  private ProfileFragmentPresenter injectProfileFragmentPresenter(ProfileFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Action list presenter: requests and analytics, matching the action detail injector so both
   * screens report through one AnalyticsManager.
   */
  private ActionListFragmentPresenter injectActionListFragmentPresenter(
      ActionListFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Question presenter: base pair only. QuestionFragment holds the validator for this screen.
   */
  private QuestionFragmentPresenter injectQuestionFragmentPresenter(
      QuestionFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * AddressFragmentPresenter gets only the base pair. AddressPresenter, a different type, also
   * gets the DadataApi through injectCompareFragment.
   */
  private AddressFragmentPresenter injectAddressFragmentPresenter(
      AddressFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Recovery presenter: base pair only. Each recovery fragment gets its own validator injection in
   * FragmentSubcomponent.
   */
  private RecoveryPresenter injectRecoveryPresenter(RecoveryPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Fills an AddressPresenter with the base pair, then the DadataApi via
   * CurrentCityPresenter_MembersInjector. Its public entry point is injectHolder.
   */
  private AddressPresenter injectCompareFragment(AddressPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    // Only this injector and three others (new address, map delivery, market map) add the shared
    // DadataApi to a presenter.
    CurrentCityPresenter_MembersInjector.injectDadataApi(instance, dadataApi.get());
    return instance;
  }

  /**
   * This is the target of injectRecord and fills a TaldaVelPresenter with the base presenter fields
   * only.
   */
  private TaldaVelPresenter injectBaseDialog(TaldaVelPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Basket presenter: base pair only. The basket manager goes to BasketFragment and the
   * activities, not to this presenter.
   */
  private BasketFragmentPresenter injectBasketFragmentPresenter(BasketFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Scanner presenter: requests and analytics only.
   */
  private ScannerFragmentPresenter injectScannerFragmentPresenter(
      ScannerFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Basket orders presenter: base pair, reached through injectBasketOrders.
   */
  private BasketOrdersPresenter injectBasketOrdersPresenter(BasketOrdersPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * SearchDigineticaPresenter: base pair only, the same as the other search presenters.
   */
  private SearchDigineticaPresenter injectSearchDigineticaPresenter(
      SearchDigineticaPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Black friday filter presenter: base pair only. filtersManager is given to fragments, not here.
   */
  private BlackFridayFilterPresenter injectBlackFridayFilterPresenter(
      BlackFridayFilterPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Search more-results presenter: requests and analytics.
   */
  private SearchMoreResultsFragmentPresenter injectSearchMoreResultsFragmentPresenter(
      SearchMoreResultsFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Black friday main presenter: base pair only.
   */
  private BlackFridayMainPresenter injectBlackFridayMainPresenter(
      BlackFridayMainPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Search results presenter: base pair only.
   */
  private SearchResultsPresenter injectSearchResultsPresenter(SearchResultsPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Card attach presenter: base pair only. CardAttachFragment receives the validator.
   */
  private CardAttachPresenter injectCardAttachPresenter(CardAttachPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Solution list presenter: requests and analytics.
   */
  private SolutionListPresenter injectSolutionListPresenter(SolutionListPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Card block presenter: base pair only.
   */
  private CardBlockPresenter injectCardBlockPresenter(CardBlockPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Solution main presenter: base pair only.
   */
  private SolutionMainPresenter injectSolutionMainPresenter(SolutionMainPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Change password presenter: base pair only. ChangePasswordFragment holds the validator.
   */
  private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Change payment system presenter: base pair only.
   */
  private ChangePaymentSystemPresenter injectChangePaymentSystemPresenter(
      ChangePaymentSystemPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Solutions presenter: base pair only.
   */
  private SolutionsPresenter injectSolutionsPresenter(SolutionsPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * ChooseLocationPresenter: requests and analytics. Unlike the address presenters it gets no
   * DadataApi.
   */
  private ChooseLocationPresenter injectChooseLocationPresenter(ChooseLocationPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * SplashActivity gets analytics and context only, none of the BaseActivity_MembersInjector
   * fields. So no basket, favorite or payment manager reaches it through injection.
   */
  private SplashActivity injectSplashActivity2(SplashActivity instance) {
    SplashActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    SplashActivity_MembersInjector.injectContext(instance, context.get());
    return instance;
  }

  /**
   * Club card detail presenter: base pair only.
   */
  private ClubCardDetailPresenter injectClubCardDetailPresenter(ClubCardDetailPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Splash presenter: base pair, then context through SplashScreenPresenter_MembersInjector. The
   * context is the same cached object SplashActivity receives.
   */
  private SplashScreenPresenter injectSplashScreenPresenter(SplashScreenPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    SplashScreenPresenter_MembersInjector.injectContext(instance, context.get());
    return instance;
  }

  /**
   * Club card info presenter: base pair only.
   */
  private ClubCardInfoPresenter injectClubCardInfoPresenter(ClubCardInfoPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * StroylandApp gets only the AnalyticsManager. Calling this forces the manager to be built if
   * nothing has asked for it yet.
   */
  private StroylandApp injectStroylandApp2(StroylandApp instance) {
    StroylandApp_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Club card main presenter: base pair only.
   */
  private ClubCardMainPresenter injectClubCardMainPresenter(ClubCardMainPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Subcatalog orders presenter: base pair only. The catalog manager is given only through
   * CatalogSubcomponent.
   */
  private SubcatalogOrdersPresenter injectSubcatalogOrdersPresenter(
      SubcatalogOrdersPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Club card personal data presenter: base pair only.
   */
  private ClubCardPersonalDataPresenter injectClubCardPersonalDataPresenter(
      ClubCardPersonalDataPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Club card registration presenter: base pair only.
   */
  private ClubCardRegistrationPresenter injectClubCardRegistrationPresenter(
      ClubCardRegistrationPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Compare order presenter: base pair only. compareManager goes to fragments.
   */
  private CompareOrderPresenter injectCompareOrderPresenter(CompareOrderPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Compare orders presenter: base pair only.
   */
  private CompareOrdersPresenter injectCompareOrdersPresenter(CompareOrdersPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * ContainerFragment gets only the AppSettings value and none of the BaseFragment fields. It is
   * injected from the root component, so it needs no ActivityModule.
   */
  private ContainerFragment injectContainerFragment(ContainerFragment instance) {
    ContainerFragment_MembersInjector.injectCiceroneHolder(instance, ciceroneHolder.get());
    return instance;
  }

  /**
   * Current order presenter: base pair only.
   */
  private CurrentOrderFragmentPresenter injectCurrentOrderFragmentPresenter(
      CurrentOrderFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Fills a DadataApi handed in by the caller: context first, then the interface from the
   * DadataNetworkModule chain. It does not touch the object the dadataApi provider returns unless
   * the caller passes that same object.
   */
  private DadataApi injectDadataApi2(DadataApi instance) {
    DadataApi_MembersInjector.injectContext(instance, context.get());
    DadataApi_MembersInjector.injectDadataApi(instance, dadataApiInterface.get());
    return instance;
  }

  /**
   * Delivery presenter: base pair only, like the pickup injector.
   */
  private DeliveryFragmentPresenter injectDeliveryFragmentPresenter(
      DeliveryFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Delivery person presenter: base pair only. DeliveryPersonFragment gets the validator.
   */
  private DeliveryPersonFragmentPresenter injectDeliveryPersonFragmentPresenter(
      DeliveryPersonFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Email login presenter: base pair only. EmailLoginFragment gets the validator.
   */
  private EmailLoginFragmentPresenter injectEmailLoginFragmentPresenter(
      EmailLoginFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Entity registration presenter: base pair only. EntityRegistrationFragment gets the validator.
   */
  private EntityRegistrationFragmentPresenter injectEntityRegistrationFragmentPresenter(
      EntityRegistrationFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Favorite presenter: base pair only. favoriteManager reaches activities and fragments, not
   * presenters.
   */
  private FavoriteFragmentPresenter injectFavoriteFragmentPresenter(
      FavoriteFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Favorite orders presenter: base pair only.
   */
  private FavoriteOrdersPresenter injectFavoriteOrdersPresenter(FavoriteOrdersPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Feedback presenter: base pair only. FeedbackFragment gets the validator.
   */
  private FeedbackFragmentPresenter injectFeedbackFragmentPresenter(
      FeedbackFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Filters presenter: base pair only.
   */
  private FiltersFragmentPresenter injectFiltersFragmentPresenter(
      FiltersFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Fills a caller's GooglePayManager with context only. The googlePayManager provider is a
   * separate AppModule object typed by the interface.
   */
  private GooglePayManager injectGooglePayManager2(GooglePayManager instance) {
    GooglePayManager_MembersInjector.injectContext(instance, context.get());
    return instance;
  }

  /**
   * Information presenter: base pair only.
   */
  private InformationPresenter injectInformationPresenter(InformationPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * MainActivity gets the five BaseActivity fields in the order injectBaseActivity2 uses, then its
   * own router and analytics. It therefore shares the router and managers with every fragment.
   */
  private MainActivity injectMainActivity2(MainActivity instance) {
    BaseActivity_MembersInjector.injectContext(instance, context.get());
    // Uncached module call, as for every other requests field.
    BaseActivity_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BaseActivity_MembersInjector.injectBasketManager(instance, basketManager.get());
    BaseActivity_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
    BaseActivity_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
    // This is the router instance fragments also receive from FragmentSubcomponent, since both
    // read the outer mainRouter.
    MainActivity_MembersInjector.injectMainRouter(instance, mainRouter.get());
    MainActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Main presenter: base pair only.
   */
  private MainFragmentPresenter injectMainFragmentPresenter(MainFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * MainFragmentPresenter2: base pair only, injected through injectMainFragment2.
   */
  private MainFragmentPresenter2 injectMainFragmentPresenter2(MainFragmentPresenter2 instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Map delivery presenter: base pair, then the shared DadataApi through
   * MapDeliveryPresenter_MembersInjector.
   */
  private MapDeliveryPresenter injectMapDeliveryPresenter(MapDeliveryPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    MapDeliveryPresenter_MembersInjector.injectDadataApi(instance, dadataApi.get());
    return instance;
  }

  /**
   * Market presenter: base pair only.
   */
  private MarketFragmentPresenter injectMarketFragmentPresenter(MarketFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Market list presenter: base pair only. Only the map variant adds the DadataApi.
   */
  private MarketListFragmentPresenter injectMarketListFragmentPresenter(
      MarketListFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * Market map presenter: base pair plus the shared DadataApi, the same object the address and
   * delivery-map presenters hold.
   */
  private MarketMapFragmentPresenter injectMarketMapFragmentPresenter(
      MarketMapFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    MarketMapFragmentPresenter_MembersInjector.injectDadataApi(instance, dadataApi.get());
    return instance;
  }

  /**
   * More presenter: base pair only.
   */
  private MoreFragmentPresenter injectMoreFragmentPresenter(MoreFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(module));
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
    return instance;
  }

  /**
   * PresenterInjector entry points like this must run before the target reads its injected fields,
   * since nothing else in this class sets them.
   */
  @Override
  public void injectBasketOrders(BasketOrdersPresenter basketOrders) {
    injectBasketOrdersPresenter(basketOrders);
  }

  @Override
  public void injectClubCardMain(ClubCardMainPresenter clubCardMain) {
    injectClubCardMainPresenter(clubCardMain);
  }

  @Override
  public void injectOrderInfo(OrderInfoFragmentPresenter orderInfo) {
    injectOrderInfoFragmentPresenter(orderInfo);
  }

  @Override
  public void injectClubCardDetail(ClubCardDetailPresenter clubCardDetail) {
    injectClubCardDetailPresenter(clubCardDetail);
  }

  @Override
  public void injectActionList(ActionListFragmentPresenter actionList) {
    injectActionListFragmentPresenter(actionList);
  }

  @Override
  public void injectSearchDiginetica(SearchDigineticaPresenter searchDiginetica) {
    injectSearchDigineticaPresenter(searchDiginetica);
  }

  /**
   * Routed to the root-level ContainerFragment injector, not to FragmentSubcomponent.
   */
  @Override
  public void injectContainer(ContainerFragment container) {
    injectContainerFragment(container);
  }

  @Override
  public void injectSolutionMain(SolutionMainPresenter solutionMain) {
    injectSolutionMainPresenter(solutionMain);
  }

  @Override
  public void injectBlackFridayFilter(BlackFridayFilterPresenter blackFridayFilter) {
    injectBlackFridayFilterPresenter(blackFridayFilter);
  }

  @Override
  public void injectClubCardPersonalData(ClubCardPersonalDataPresenter clubCardPersonalData) {
    injectClubCardPersonalDataPresenter(clubCardPersonalData);
  }

  /**
   * Fills the caller's DadataApi with context and the chain interface.
   */
  @Override
  public void injectDadataApi(DadataApi dadataApi) {
    injectDadataApi2(dadataApi);
  }

  /**
   * SplashActivity injection sets only analytics and context.
   */
  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    injectSplashActivity2(splashActivity);
  }

  @Override
  public void injectCurrentOrder(CurrentOrderFragmentPresenter currentOrder) {
    injectCurrentOrderFragmentPresenter(currentOrder);
  }

  @Override
  public void injectSubcatalogOrders(SubcatalogOrdersPresenter subcatalogOrders) {
    injectSubcatalogOrdersPresenter(subcatalogOrders);
  }

  @Override
  public void injectQuestion(QuestionFragmentPresenter question) {
    injectQuestionFragmentPresenter(question);
  }

  @Override
  public void injectAddress(AddressFragmentPresenter address) {
    injectAddressFragmentPresenter(address);
  }

  @Override
  public void injectCompareOrder(CompareOrderPresenter compareOrder) {
    injectCompareOrderPresenter(compareOrder);
  }

  /**
   * Rejects a null CatalogModule with NullPointerException, then returns a new
   * CatalogSubcomponent. Nothing is cached across calls, so each result holds its own
   * catalogManager.
   */
  @Override
  public CatalogPresenterInjector createCatalogComponent(CatalogModule catalogModule) {
    Preconditions.checkNotNull(catalogModule);
    return new CatalogSubcomponent(catalogModule);
  }

  /**
   * AddressPresenter goes to injectCompareFragment, which adds the DadataApi to the base pair.
   */
  @Override
  public void injectHolder(AddressPresenter holder) {
    injectCompareFragment(holder);
  }

  /**
   * Sets only context on the GooglePayManager passed in.
   */
  @Override
  public void injectGooglePayManager(GooglePayManager googlePayManager) {
    injectGooglePayManager2(googlePayManager);
  }

  @Override
  public void injectEntityRegistration(EntityRegistrationFragmentPresenter entityRegistration) {
    injectEntityRegistrationFragmentPresenter(entityRegistration);
  }

  @Override
  public void injectMainFragment2(MainFragmentPresenter2 mainFragment) {
    injectMainFragmentPresenter2(mainFragment);
  }

  @Override
  public void injectOrderInfoReviews(OrderInfoReviewsPresenter orderInfoReviews) {
    injectOrderInfoReviewsPresenter(orderInfoReviews);
  }

  @Override
  public void injectFilters(FiltersFragmentPresenter filters) {
    injectFiltersFragmentPresenter(filters);
  }

  @Override
  public void injectMainFragment(MainFragmentPresenter mainFragment) {
    injectMainFragmentPresenter(mainFragment);
  }

  @Override
  public void injectCardBlock(CardBlockPresenter cardBlock) {
    injectCardBlockPresenter(cardBlock);
  }

  /**
   * Each call yields a new StroylandApiSubcomponent with its own Gson, cache, client and Retrofit.
   * Reusing the returned injector is what makes those objects shared.
   */
  @Override
  public StroylandApiInjector createStroylandApiComponent(NetworkModule2 networkModule) {
    Preconditions.checkNotNull(networkModule);
    return new StroylandApiSubcomponent(networkModule);
  }

  /**
   * StroylandApp receives only the analytics manager.
   */
  @Override
  public void injectStroylandApp(StroylandApp app) {
    injectStroylandApp2(app);
  }

  @Override
  public void injectSolutions(SolutionsPresenter solutions) {
    injectSolutionsPresenter(solutions);
  }

  @Override
  public void injectOrderInfoDescription(OrderInfoDescriptionPresenter orderInfoDescription) {
    injectOrderInfoDescriptionPresenter(orderInfoDescription);
  }

  @Override
  public void injectOrderDetail(OrderDetailFragmentPresenter orderDetail) {
    injectOrderDetailFragmentPresenter(orderDetail);
  }

  /**
   * Each call builds a separate AplautApiSubcomponent stack; a null NetworkModule throws before
   * any stack is made.
   */
  @Override
  public AplautApiInjector createAplautComponent(NetworkModule networkModule) {
    Preconditions.checkNotNull(networkModule);
    return new AplautApiSubcomponent(networkModule);
  }

  @Override
  public void injectChangePassword(ChangePasswordPresenter changePassword) {
    injectChangePasswordPresenter(changePassword);
  }

  @Override
  public void injectChangePaymentSystem(ChangePaymentSystemPresenter changePaymentSystem) {
    injectChangePaymentSystemPresenter(changePaymentSystem);
  }

  @Override
  public void injectBasket(BasketFragmentPresenter basket) {
    injectBasketFragmentPresenter(basket);
  }

  @Override
  public void injectInformation(InformationPresenter information) {
    injectInformationPresenter(information);
  }

  /**
   * Routes to injectBaseDialog, which handles TaldaVelPresenter.
   */
  @Override
  public void injectRecord(TaldaVelPresenter record) {
    injectBaseDialog(record);
  }

  @Override
  public void injectCompareOrders(CompareOrdersPresenter compareOrders) {
    injectCompareOrdersPresenter(compareOrders);
  }

  @Override
  public void injectCardAttach(CardAttachPresenter cardAttach) {
    injectCardAttachPresenter(cardAttach);
  }

  @Override
  public void injectFeedback(FeedbackFragmentPresenter feedback) {
    injectFeedbackFragmentPresenter(feedback);
  }

  @Override
  public void injectPayment(PaymentFragmentPresenter payment) {
    injectPaymentFragmentPresenter(payment);
  }

  @Override
  public void injectSolutionList(SolutionListPresenter solutionList) {
    injectSolutionListPresenter(solutionList);
  }

  @Override
  public void injectFavorite(FavoriteFragmentPresenter favorite) {
    injectFavoriteFragmentPresenter(favorite);
  }

  @Override
  public void injectPickup(PickupFragmentPresenter pickup) {
    injectPickupFragmentPresenter(pickup);
  }

  @Override
  public void injectRecovery(RecoveryPresenter recovery) {
    injectRecoveryPresenter(recovery);
  }

  @Override
  public void injectFavoriteOrders(FavoriteOrdersPresenter favoriteOrders) {
    injectFavoriteOrdersPresenter(favoriteOrders);
  }

  @Override
  public void injectBlackFridayMain(BlackFridayMainPresenter blackFridayMain) {
    injectBlackFridayMainPresenter(blackFridayMain);
  }

  @Override
  public void injectEmailLogin(EmailLoginFragmentPresenter emailLogin) {
    injectEmailLoginFragmentPresenter(emailLogin);
  }

  @Override
  public void injectSplashScreen(SplashScreenPresenter splashScreen) {
    injectSplashScreenPresenter(splashScreen);
  }

  @Override
  public void injectMarketList(MarketListFragmentPresenter marketList) {
    injectMarketListFragmentPresenter(marketList);
  }

  /**
   * MainActivity gets the BaseActivity fields plus router and analytics.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectMainActivity2(mainActivity);
  }

  @Override
  public void injectPaymentFinal(PaymentFinalFragmentPresenter paymentFinal) {
    injectPaymentFinalFragmentPresenter(paymentFinal);
  }

  @Override
  public void injectMarket(MarketFragmentPresenter market) {
    injectMarketFragmentPresenter(market);
  }

  @Override
  public void injectNewAddress(NewAddressFragmentPresenter newAddress) {
    injectNewAddressFragmentPresenter(newAddress);
  }

  @Override
  public void injectDeliveryPerson(DeliveryPersonFragmentPresenter deliveryPerson) {
    injectDeliveryPersonFragmentPresenter(deliveryPerson);
  }

  @Override
  public void injectPhoneLogin(PhoneLoginFragmentPresenter phoneLogin) {
    injectPhoneLoginFragmentPresenter(phoneLogin);
  }

  @Override
  public void injectNewPassword(NewPasswordFragmentPresenter newPassword) {
    injectNewPasswordFragmentPresenter(newPassword);
  }

  @Override
  public void injectPersonalInfo(PersonalInfoPresenter personalInfo) {
    injectPersonalInfoPresenter(personalInfo);
  }

  @Override
  public void injectSearchMoreResults(SearchMoreResultsFragmentPresenter searchMoreResults) {
    injectSearchMoreResultsFragmentPresenter(searchMoreResults);
  }

  @Override
  public void injectChooseLocation(ChooseLocationPresenter chooseLocation) {
    injectChooseLocationPresenter(chooseLocation);
  }

  @Override
  public void injectProfile(ProfileFragmentPresenter profile) {
    injectProfileFragmentPresenter(profile);
  }

  @Override
  public void injectAboutMarket(AboutMarketPresenter aboutMarket) {
    injectAboutMarketPresenter(aboutMarket);
  }

  @Override
  public void injectDelivery(DeliveryFragmentPresenter delivery) {
    injectDeliveryFragmentPresenter(delivery);
  }

  @Override
  public void injectMapDelivery(MapDeliveryPresenter mapDelivery) {
    injectMapDeliveryPresenter(mapDelivery);
  }

  @Override
  public void injectMore(MoreFragmentPresenter more) {
    injectMoreFragmentPresenter(more);
  }

  @Override
  public void injectClubCardRegistration(ClubCardRegistrationPresenter clubCardRegistration) {
    injectClubCardRegistrationPresenter(clubCardRegistration);
  }

  @Override
  public void injectSearchResults(SearchResultsPresenter searchResults) {
    injectSearchResultsPresenter(searchResults);
  }

  @Override
  public void injectActionDetail(ActionDetailFragmentPresenter actionDetail) {
    injectActionDetailFragmentPresenter(actionDetail);
  }

  @Override
  public void injectPrivateRegistration(PrivateRegistrationFragmentPresenter privateRegistration) {
    injectPrivateRegistrationFragmentPresenter(privateRegistration);
  }

  /**
   * Same pattern as the other network factories: a null module throws, otherwise a new
   * SubmissionApiSubcomponent with its own caches.
   */
  @Override
  public SubmissionApiInjector createSubmissionComponent(NetworkModule3 networkModule) {
    Preconditions.checkNotNull(networkModule);
    return new SubmissionApiSubcomponent(networkModule);
  }

  @Override
  public void injectMarketMap(MarketMapFragmentPresenter marketMap) {
    injectMarketMapFragmentPresenter(marketMap);
  }

  @Override
  public void injectScanner(ScannerFragmentPresenter scanner) {
    injectScannerFragmentPresenter(scanner);
  }

  /**
   * A null ActivityModule throws at once. The returned injector caches one BaseActivity and one of
   * each API object, so fragments injected through the same result share them.
   */
  @Override
  public FragmentInjector createFragmentComponent(ActivityModule activityModule) {
    Preconditions.checkNotNull(activityModule);
    return new FragmentSubcomponent(activityModule);
  }

  @Override
  public void injectClubCardInfo(ClubCardInfoPresenter clubCardInfo) {
    injectClubCardInfoPresenter(clubCardInfo);
  }

  /**
   * Collects modules before build. Only appModule, dadataNetworkModule and analyticsModule have
   * setters, so navigationModule and settingsModule stay null until build replaces them with new
   * instances.
   */
  public static final class StroylandComponentBuilder {
    /**
     * Required; build throws if it was never set.
     */
    private AppModule module;

    private NavigationModule navigationModule;

    private SettingsModule settingsModule;

    /**
     * Required like AppModule; there is no default for it.
     */
    private DadataNetworkModule dadataNetworkModule;

    /**
     * Optional; build substitutes a new AnalyticsModule when unset.
     */
    private AnalyticsModule analyticsModule;

    /**
     * Private; instances come only from DaggerStroylandComponent.builder().
     */
    private StroylandComponentBuilder() {
    }

    public StroylandComponentBuilder appModule(AppModule module) {
      // A null module is rejected at once with NullPointerException. A second call replaces the
      // first, so the last module set before build wins.
      this.module = Preconditions.checkNotNull((AppModule) module);
      return this;
    }

    public StroylandComponentBuilder dadataNetworkModule(DadataNetworkModule dadataNetworkModule) {
      // Same null rule and last-call-wins behaviour as appModule.
      this.dadataNetworkModule = Preconditions.checkNotNull((DadataNetworkModule) dadataNetworkModule);
      return this;
    }

    public StroylandComponentBuilder analyticsModule(AnalyticsModule analyticsModule) {
      // Setting this skips the default AnalyticsModule that build would otherwise create.
      this.analyticsModule = Preconditions.checkNotNull((AnalyticsModule) analyticsModule);
      return this;
    }

    /**
     * Validates, fills defaults, then builds a new component. The builder keeps its modules, so
     * calling build again yields another component over the same module objects but with separate
     * provider caches.
     */
    public PresenterInjector build() {
      // Throws IllegalStateException if appModule was never set; this check runs before any
      // default is created.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      // Always true, since no setter assigns navigationModule.
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      // Always true for the same reason: settingsModule has no setter.
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      // Checked after the defaults, but a missing DadataNetworkModule still throws before any
      // component exists.
      Preconditions.checkBuilderRequirement(dadataNetworkModule, DadataNetworkModule.class);
      // The only optional module that can be either supplied or defaulted.
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Each component holds its own DoubleCheck caches, so two built components give two
      // AnalyticsManagers, two routers and so on.
      return new DaggerStroylandComponent(module, navigationModule, settingsModule, dadataNetworkModule, analyticsModule);
    }
  }

  /**
   * Scoped catalog injector. As an inner class it reads the outer module and analyticsManager and
   * adds a catalogManager cached per instance. Presenters injected through one instance share a
   * catalog manager; those injected through different createCatalogComponent results do not.
   */
  private final class CatalogSubcomponent implements CatalogPresenterInjector {
    /**
     * Cached per subcomponent instance, not per component.
     */
    private Provider<CatalogManagerInterface> catalogManager;

    private CatalogSubcomponent(CatalogModule catalogModule) {
      initialize(catalogModule);
    }

    /**
     * A single provider, so there is no ordering constraint here.
     */
    private void initialize(final CatalogModule catalogModule) {
      this.catalogManager = DoubleCheck.provider(CatalogManagerFactory.create(catalogModule));
    }

    /**
     * Base pair from the outer component, then this subcomponent's catalog manager.
     */
    private CatalogFragmentPresenter injectCatalogFragmentPresenter(
        CatalogFragmentPresenter instance) {
      // Still calls the outer module, so the requests value is obtained exactly as for root-level
      // presenters.
      BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BasePresenterMembersInjector.injectAnalyticsManager(instance, DaggerStroylandComponent.this.analyticsManager.get());
      CatalogFragmentPresenter_MembersInjector.injectCatalogManager(instance, catalogManager.get());
      return instance;
    }

    /**
     * Same steps as the catalog presenter injector. A catalog presenter and a subcatalog presenter
     * injected through one subcomponent therefore hold the same CatalogManagerInterface object.
     */
    private SubcatalogFragmentPresenter injectSubcatalogFragmentPresenter(
        SubcatalogFragmentPresenter instance) {
      BasePresenterMembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BasePresenterMembersInjector.injectAnalyticsManager(instance, DaggerStroylandComponent.this.analyticsManager.get());
      SubcatalogFragmentPresenter_MembersInjector.injectCatalogManager(instance, catalogManager.get());
      return instance;
    }

    @Override
    public void injectCatalog(CatalogFragmentPresenter catalog) {
      injectCatalogFragmentPresenter(catalog);
    }

    @Override
    public void injectSubcatalog(SubcatalogFragmentPresenter subcatalog) {
      injectSubcatalogFragmentPresenter(subcatalog);
    }
  }

  /**
   * Builds a separate HTTP stack from a NetworkModule and uses it to fill AplautApi objects. Gson,
   * cache, client, Retrofit and interface are all cached per subcomponent instance. Two
   * createAplautComponent calls therefore produce two clients and two caches, both built on the
   * outer Application.
   */
  private final class AplautApiSubcomponent implements AplautApiInjector {
    /**
     * This subcomponent's own cache, unrelated to the outer field of the same name.
     */
    private Provider<okhttp3.Cache> httpCache;

    private Provider<com.google.gson.Gson> gsonHelper;

    private Provider<OkHttpClient> okHttpClient;

    private Provider<Retrofit> retrofit;

    private Provider<AplautApiInterface> aplautApiInterface;

    private AplautApiSubcomponent(NetworkModule networkModule) {
      initialize(networkModule);
    }

    /**
     * Same dependency order as the outer DadataNetworkModule chain: Gson and cache first, then the
     * client from the cache, Retrofit from Gson and client, and the interface from Retrofit.
     */
    private void initialize(final NetworkModule networkModule) {
      this.gsonHelper = DoubleCheck.provider(GsonFactory.create(networkModule));
      // Reaches the outer application provider explicitly; it is the only outer provider this
      // chain uses.
      this.httpCache = DoubleCheck.provider(CacheFactory.create(networkModule, DaggerStroylandComponent.this.application));
      this.okHttpClient = DoubleCheck.provider(HttpClientFactory.create(networkModule, httpCache));
      this.retrofit = DoubleCheck.provider(RetrofitFactory.create(networkModule, gsonHelper, okHttpClient));
      this.aplautApiInterface = DoubleCheck.provider(AplautApiFactory.create(networkModule, retrofit));
    }

    /**
     * Context comes from the outer component; Retrofit and interface come from this one. The
     * injected Retrofit is this subcomponent's single cached instance, from the same provider the
     * interface factory received.
     */
    private AplautApi injectAplautApi2(AplautApi instance) {
      AplautApi_MembersInjector.injectContext(instance, context.get());
      AplautApi_MembersInjector.injectRetrofit(instance, retrofit.get());
      AplautApi_MembersInjector.injectAplautInterface(instance, aplautApiInterface.get());
      return instance;
    }

    @Override
    public void injectAplautApi(AplautApi aplautApi) {
      injectAplautApi2(aplautApi);
    }
  }

  /**
   * Submission stack with the same shape as the AplautApiSubcomponent stack but built from
   * NetworkModule3 and its own factories. Each instance caches its own Gson, cache, client,
   * Retrofit and interface and fills SubmissionApi objects from them.
   */
  private final class SubmissionApiSubcomponent implements SubmissionApiInjector {
    private Provider<okhttp3.Cache> httpCache;

    private Provider<com.google.gson.Gson> gsonHelper;

    private Provider<OkHttpClient> okHttpClient;

    private Provider<Retrofit> retrofit;

    private Provider<SubmissionApiInterface> submissionApiInterface;

    private SubmissionApiSubcomponent(NetworkModule3 networkModule) {
      initialize(networkModule);
    }

    /**
     * Order follows the dependencies: the client needs the cache, the Retrofit needs Gson and
     * client, and the interface needs the Retrofit.
     */
    private void initialize(final NetworkModule3 networkModule) {
      this.gsonHelper = DoubleCheck.provider(GsonFactory3.create(networkModule));
      // Uses the outer Application, so this cache shares that Application with every other cache
      // factory in the component.
      this.httpCache = DoubleCheck.provider(CacheFactory3.create(networkModule, DaggerStroylandComponent.this.application));
      this.okHttpClient = DoubleCheck.provider(ServiceClientFactory.create(networkModule, httpCache));
      this.retrofit = DoubleCheck.provider(ServiceRetrofitFactory.create(networkModule, gsonHelper, okHttpClient));
      this.submissionApiInterface = DoubleCheck.provider(SubmissionApiInterfaceFactory.create(networkModule, retrofit));
    }

    /**
     * The outer context plus this subcomponent's Retrofit and interface; repeated calls inject the
     * same cached pair.
     */
    private SubmissionApi injectSubmissionApi2(SubmissionApi instance) {
      SubmissionApi_MembersInjector.injectContext(instance, context.get());
      SubmissionApi_MembersInjector.injectRetrofit(instance, retrofit.get());
      SubmissionApi_MembersInjector.injectSubmissionInterface(instance, submissionApiInterface.get());
      return instance;
    }

    @Override
    public void injectSubmissionApi(SubmissionApi submissionApi) {
      injectSubmissionApi2(submissionApi);
    }
  }

  /**
   * Third network stack, built from NetworkModule2, used to fill StroylandApi objects passed in by
   * callers. It does not produce the StroylandApi that FragmentSubcomponent hands to fragments;
   * that object comes from ActivityModule.
   */
  private final class StroylandApiSubcomponent implements StroylandApiInjector {
    private Provider<okhttp3.Cache> httpCache;

    private Provider<com.google.gson.Gson> gsonHelper;

    private Provider<OkHttpClient> okHttpClient;

    private Provider<Retrofit> retrofit;

    private Provider<StroylandApiInterface> stroylandApiInterface;

    private StroylandApiSubcomponent(NetworkModule2 networkModule) {
      initialize(networkModule);
    }

    /**
     * Same ordering rule as the other stacks: each provider is assigned before any factory that
     * takes it.
     */
    private void initialize(final NetworkModule2 networkModule) {
      this.gsonHelper = DoubleCheck.provider(GsonFactory2.create(networkModule));
      // Built on the outer Application, like the other three caches.
      this.httpCache = DoubleCheck.provider(CacheFactory2.create(networkModule, DaggerStroylandComponent.this.application));
      this.okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, httpCache));
      this.retrofit = DoubleCheck.provider(RetrofitFactory2.create(networkModule, gsonHelper, okHttpClient));
      this.stroylandApiInterface = DoubleCheck.provider(StroylandApiFactory.create(networkModule, retrofit));
    }

    /**
     * Context from the outer component; Retrofit and interface are cached per subcomponent.
     */
    private StroylandApi injectStroylandApi2(StroylandApi instance) {
      StroylandApi_MembersInjector.injectContext(instance, context.get());
      StroylandApi_MembersInjector.injectRetrofit(instance, retrofit.get());
      StroylandApi_MembersInjector.injectStroylandApiInterface(instance, stroylandApiInterface.get());
      return instance;
    }

    @Override
    public void injectStroylandApi(StroylandApi stroylandApi) {
      injectStroylandApi2(stroylandApi);
    }
  }

  /**
   * Per-activity injector. The activity and the three API objects come from ActivityModule and are
   * cached per instance. Router, context, managers, analytics and validator are the outer
   * component-wide objects. Each createFragmentComponent call builds new per-activity providers,
   * while the outer objects stay shared.
   */
  private final class FragmentSubcomponent implements FragmentInjector {
    /**
     * BaseActivity from ActivityModule, cached here. Every fragment injected through this instance
     * gets the same one as its base activity.
     */
    private Provider<BaseActivity> activity;

    /**
     * StroylandApi object produced by ActivityModule, separate from StroylandApiSubcomponent,
     * which only fills fields of objects passed to it.
     */
    private Provider<StroylandApi> stroylandApi;

    /**
     * SubmissionApi from ActivityModule, cached per subcomponent.
     */
    private Provider<SubmissionApi> submissionApi;

    /**
     * AplautApi from ActivityModule, cached per subcomponent.
     */
    private Provider<AplautApi> aplautApi;

    private FragmentSubcomponent(ActivityModule activityModule) {
      initialize(activityModule);
    }

    /**
     * Four independent providers, each built from activityModule alone, so their order does not
     * matter.
     */
    private void initialize(final ActivityModule activityModule) {
      this.activity = DoubleCheck.provider(ActivityFactory.create(activityModule));
      this.stroylandApi = DoubleCheck.provider(StroylandApiFactory2.create(activityModule));
      this.submissionApi = DoubleCheck.provider(SubmissionApiFactory.create(activityModule));
      this.aplautApi = DoubleCheck.provider(AplautApiFactory2.create(activityModule));
    }

    /**
     * Sets seventeen BaseFragment fields, then the basket fragment's validator. Router, context,
     * managers and analytics are outer component-wide objects. The activity and the three API
     * objects are per subcomponent, and requests and the base config are fresh module calls.
     */
    private BasketFragment injectBasketFragment2(BasketFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      // Uncached call on the outer module, as everywhere else in this class.
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      // The value is whatever BaseConfigFactory.provideBaseConfig returns on this call; nothing
      // here caches it.
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      // These three API objects are per subcomponent, so fragments injected through a different
      // createFragmentComponent result get different ones.
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      // The validator is app-wide, so every fragment shares one Validator.
      BasketFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * BaseActivity gets the five activity-level fields only. It receives no router and no
     * analytics; in this class only MainActivity's injector adds those.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectContext(instance, context.get());
      BaseActivity_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseActivity_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseActivity_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseActivity_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      return instance;
    }

    /**
     * Full BaseFragment set, then the validator. Base-class fields always come first, the order
     * every fragment injector here follows.
     */
    private EntityRegistrationFragment injectEntityRegistrationFragment2(
        EntityRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      EntityRegistrationFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Phone login fragment: the base set, then the shared Validator as its only extra field.
     */
    private PhoneLoginFragment injectPhoneLoginFragment2(PhoneLoginFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      PhoneLoginFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Recover-with-phone fragment: the base set plus validator, the same pattern as the email
     * recovery fragment.
     */
    private RecoverWithPhoneFragment injectRecoverWithPhoneFragment2(
        RecoverWithPhoneFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      RecoverWithPhoneFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Delivery person fragment: the base set plus validator; its presenter is injected separately
     * at root level with only the base pair.
     */
    private DeliveryPersonFragment injectDeliveryPersonFragment2(
        DeliveryPersonFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      DeliveryPersonFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Personal info fragment: the base set plus validator. The presenter for this screen gets no
     * validator.
     */
    private PersonalInfoFragment injectPersonalInfoFragment2(PersonalInfoFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      PersonalInfoFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * New password fragment: the base set plus validator.
     */
    private NewPasswordFragment injectNewPasswordFragment2(NewPasswordFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      NewPasswordFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Profile fragment: the base set plus validator.
     */
    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      ProfileFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Club card main fragment: the base set plus validator.
     */
    private ClubCardMainFragment injectClubCardMainFragment2(ClubCardMainFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      ClubCardMainFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Recover-with-email fragment: the base set plus validator.
     */
    private RecoverWithEmailFragment injectRecoverWithEmailFragment2(
        RecoverWithEmailFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      RecoverWithEmailFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Change password fragment: the base set plus validator.
     */
    private ChangePasswordFragment injectChangePasswordFragment2(ChangePasswordFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      ChangePasswordFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Card attach fragment: the base set plus validator.
     */
    private CardAttachFragment injectCardAttachFragment2(CardAttachFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      CardAttachFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Question fragment: the base set plus validator.
     */
    private QuestionFragment injectQuestionFragment2(QuestionFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      QuestionFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Club card info fragment: the base set plus validator.
     */
    private ClubCardInfoFragment injectClubCardInfoFragment2(ClubCardInfoFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      ClubCardInfoFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Club card personal data fragment: the base set plus validator.
     */
    private ClubCardPersonalDataFragment injectClubCardPersonalDataFragment2(
        ClubCardPersonalDataFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      ClubCardPersonalDataFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Club card registration fragment: the base set plus validator.
     */
    private ClubCardRegistrationFragment injectClubCardRegistrationFragment2(
        ClubCardRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      ClubCardRegistrationFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Private registration fragment: the base set plus validator.
     */
    private PrivateRegistrationFragment injectPrivateRegistrationFragment2(
        PrivateRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      PrivateRegistrationFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Recovery fragment: the base set plus validator.
     */
    private RecoveryFragment injectRecoveryFragment2(RecoveryFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      RecoveryFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Email login fragment: the base set plus validator.
     */
    private EmailLoginFragment injectEmailLoginFragment2(EmailLoginFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      EmailLoginFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Feedback fragment: the base set plus validator.
     */
    private FeedbackFragment injectFeedbackFragment2(FeedbackFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      FeedbackFragment_MembersInjector.injectValidator(instance, validator.get());
      return instance;
    }

    /**
     * Plain BaseFragment: the seventeen base fields and no validator. A fragment routed here
     * instead of its specific injector is left without its subclass fields.
     */
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, mainRouter.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, context.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, activity.get());
      BaseFragment_MembersInjector.injectRequests(instance, SubscriptionsFactory.provideSubscriptions(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectCompositeSubscription(instance, BaseConfigFactory.provideBaseConfig(DaggerStroylandComponent.this.module));
      BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApi.get());
      BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApi.get());
      BaseFragment_MembersInjector.injectAplautApi(instance, aplautApi.get());
      BaseFragment_MembersInjector.injectResourceManager(instance, resourceManager.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, basketManager.get());
      BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManager.get());
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager.get());
      BaseFragment_MembersInjector.injectCompareManager(instance, compareManager.get());
      BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManager.get());
      BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManager.get());
      BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManager.get());
      BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManager.get());
      return instance;
    }

    @Override
    public void injectBasketFragment(BasketFragment basketFragment) {
      injectBasketFragment2(basketFragment);
    }

    /**
     * The activity passed in gets its own fields set. It is separate from the activity provider,
     * whose value fragments receive as their base activity.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectEntityRegistrationFragment(
        EntityRegistrationFragment entityRegistrationFragment) {
      injectEntityRegistrationFragment2(entityRegistrationFragment);
    }

    @Override
    public void injectPhoneLoginFragment(PhoneLoginFragment phoneLoginFragment) {
      injectPhoneLoginFragment2(phoneLoginFragment);
    }

    @Override
    public void injectRecoverWithPhoneFragment(
        RecoverWithPhoneFragment recoverWithPhoneFragment) {
      injectRecoverWithPhoneFragment2(recoverWithPhoneFragment);
    }

    @Override
    public void injectDeliveryPersonFragment(DeliveryPersonFragment deliveryPersonFragment) {
      injectDeliveryPersonFragment2(deliveryPersonFragment);
    }

    @Override
    public void injectPersonalInfoFragment(PersonalInfoFragment personalInfoFragment) {
      injectPersonalInfoFragment2(personalInfoFragment);
    }

    @Override
    public void injectNewPasswordFragment(NewPasswordFragment newPasswordFragment) {
      injectNewPasswordFragment2(newPasswordFragment);
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
      injectProfileFragment2(profileFragment);
    }

    @Override
    public void injectClubCardMainFragment(ClubCardMainFragment clubCardMainFragment) {
      injectClubCardMainFragment2(clubCardMainFragment);
    }

    @Override
    public void injectRecoverWithEmailFragment(
        RecoverWithEmailFragment recoverWithEmailFragment) {
      injectRecoverWithEmailFragment2(recoverWithEmailFragment);
    }

    @Override
    public void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment) {
      injectChangePasswordFragment2(changePasswordFragment);
    }

    @Override
    public void injectCardAttachFragment(CardAttachFragment cardAttachFragment) {
      injectCardAttachFragment2(cardAttachFragment);
    }

    @Override
    public void injectQuestionFragment(QuestionFragment questionFragment) {
      injectQuestionFragment2(questionFragment);
    }

    @Override
    public void injectClubCardInfoFragment(ClubCardInfoFragment clubCardInfoFragment) {
      injectClubCardInfoFragment2(clubCardInfoFragment);
    }

    @Override
    public void injectClubCardPersonalDataFragment(
        ClubCardPersonalDataFragment clubCardPersonalDataFragment) {
      injectClubCardPersonalDataFragment2(clubCardPersonalDataFragment);
    }

    @Override
    public void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment) {
      injectEmailLoginFragment2(emailLoginFragment);
    }

    @Override
    public void injectRecoveryFragment(RecoveryFragment recoveryFragment) {
      injectRecoveryFragment2(recoveryFragment);
    }

    @Override
    public void injectFeedbackFragment(FeedbackFragment feedbackFragment) {
      injectFeedbackFragment2(feedbackFragment);
    }

    @Override
    public void injectClubCardRegistrationFragment(
        ClubCardRegistrationFragment clubCardRegistrationFragment) {
      injectClubCardRegistrationFragment2(clubCardRegistrationFragment);
    }

    @Override
    public void injectPrivateRegistrationFragment(
        PrivateRegistrationFragment privateRegistrationFragment) {
      injectPrivateRegistrationFragment2(privateRegistrationFragment);
    }

    /**
     * Entry for fragments without a specific injector. A fragment that needs the validator must go
     * through its own method, because this one never sets it.
     */
    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
      injectBaseFragment2(baseFragment);
    }
  }
}
