/*
 * Builds the app's object graph and writes shared objects into activities, fragments, presenters
 * and API wrappers that already exist when they are passed to an inject method. Builder collects
 * four modules, and initialize wraps each module factory in a memoizing provider, so each such
 * object is created at most once per component on its first get(). The requests disposable and
 * composite subscription are not memoized: each injection calls the module for them again. The
 * three inner subcomponents add providers that are memoized per subcomponent instance and read the
 * outer providers and appModule through their enclosing instance. A component must come from
 * Builder.build, and fragments need a FragmentComponent from plus before they can be injected.
 */
package com.tallebex.stroyland.android.dagger.components;

import android.app.Application;
import android.content.Context;

import com.github.vacxe.phonemask.PhoneMaskManager;
import com.google.gson.Gson;
import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.api.retrofit.StroylandApiInterface;
import com.tallebex.stroyland.android.api.retrofit.StroylandApi_MembersInjector;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApiInterface;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi_MembersInjector;
import com.tallebex.stroyland.android.dagger.modules.AppModule;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideApplicationFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideBasketManagerFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideCompareManagerFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideContextFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideDadataApiFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideFavoriteManagerFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideFieldValidatorFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvidePhoneMaskManagerFactory;
import com.tallebex.stroyland.android.dagger.modules.AppModule_ProvideResourceManagerFactory;
import com.tallebex.stroyland.android.dagger.modules.FragmentModule;
import com.tallebex.stroyland.android.dagger.modules.FragmentModule_ProvideBaseActivityFactory;
import com.tallebex.stroyland.android.dagger.modules.FragmentModule_ProvideStroylandApiFactory;
import com.tallebex.stroyland.android.dagger.modules.LocalNavigationModule;
import com.tallebex.stroyland.android.dagger.modules.LocalNavigationModule_ProvideLocalNavigationHolderFactory;
import com.tallebex.stroyland.android.dagger.modules.ManagerModule;
import com.tallebex.stroyland.android.dagger.modules.ManagerModule_ProvideCatalogManagerFactory;
import com.tallebex.stroyland.android.dagger.modules.NavigationModule;
import com.tallebex.stroyland.android.dagger.modules.NavigationModule_ProvideRouterFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule;
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule_ProvideGsonFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule_ProvideHttpCacheFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule_ProvideOkhttpClientFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule_ProvideRetrofitFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule_ProvideStroylandApiImplementationFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule;
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule_ProvideDadataApiInterfaceImplementationFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule_ProvideGsonFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule_ProvideHttpCacheFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule_ProvideOkhttpClientFactory;
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule_ProvideRetrofitFactory;
import com.tallebex.stroyland.android.mvp.BasePresenter_MembersInjector;
import com.tallebex.stroyland.android.mvp.FieldsValidationInterface;
import com.tallebex.stroyland.android.subnavigation.LocalCiceroneHolder;
import com.tallebex.stroyland.android.ui.activities.BaseActivity;
import com.tallebex.stroyland.android.ui.activities.BaseActivity_MembersInjector;
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocationPresenter;
import com.tallebex.stroyland.android.ui.activities.main.MainActivity;
import com.tallebex.stroyland.android.ui.activities.main.MainActivity_MembersInjector;
import com.tallebex.stroyland.android.ui.activities.splash.SplashScreenPresenter;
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
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragmentPresenter;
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
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.scanner.ScannerFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.search_result.SearchResultsPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.section_list.SolutionListPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.sections.SolutionsPresenter;
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.terrakok.cicerone.Router;

/**
 * Root component. Every provider field is assigned once in initialize and never reassigned, so all
 * injected objects that draw on the same field share one instance for the life of this component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized local navigation holder. Only injectContainerFragment reads it, so every
   * ContainerFragment injected by this component gets the same holder object.
   */
  private Provider<LocalCiceroneHolder> provideLocalNavigationHolderProvider;

  /**
   * Memoized Context from AppModule. It feeds the resource manager factory and is also written
   * into DadataApi, MainActivity, BaseActivity, every fragment path and StroylandApi, so all of
   * them hold the same reference.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Gson for the Dadata Retrofit chain. RetrofitComponentImpl declares its own field with this
   * name, and inside that class its field shadows this one, so the two chains never share a Gson
   * through this field.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Memoized Application from AppModule. It is the only input besides a module to both HTTP cache
   * factories: the Dadata one in initialize and the one built by each RetrofitComponentImpl.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * HTTP cache for the Dadata chain. It is built from the Application and is used only by the
   * Dadata OkHttp client factory.
   */
  private Provider<Cache> provideHttpCacheProvider;

  /**
   * OkHttp client for Dadata, built on the Dadata cache above. One instance serves every Dadata
   * request made through this component's Retrofit.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  /**
   * Dadata Retrofit instance, combining the Dadata Gson and client. Its only consumer in this
   * class is the Dadata interface factory.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * End of the Dadata chain. The first get() here makes DoubleCheck run Application, cache, client
   * and Retrofit in turn, and each of those is then reused; injectDadataApi is the only reader.
   */
  private Provider<DadataApiInterface> provideDadataApiInterfaceImplementationProvider;

  /**
   * Raw module kept alongside the providers because provideRequestsDisposable and
   * provideCompositeSubscription are called on it directly for each injection, here and in all
   * three inner classes. It is the same object the builder held, never null after build.
   */
  private AppModule appModule;

  /**
   * Memoized basket manager. MainActivity, BaseActivity and every fragment path read it, so a
   * basket change made through one injected object is visible through the others, since they hold
   * one instance.
   */
  private Provider<BasketManagerInterface> provideBasketManagerProvider;

  /**
   * Memoized Router from NavigationModule. It goes into MainActivity as mainRouter and into every
   * fragment through injectRouter, so the activity and its fragments drive the same Router object.
   */
  private Provider<Router> provideRouterProvider;

  /**
   * Memoized DadataApi from AppModule alone. It is written into exactly three presenters:
   * NewAddressFragmentPresenter, MarketMapFragmentPresenter and MapDeliveryPresenter.
   */
  private Provider<DadataApi> provideDadataApiProvider;

  /**
   * Memoized resource manager. Its factory takes the context provider, so the manager is built
   * around the component's single Context.
   */
  private Provider<ResourceManager> provideResourceManagerProvider;

  /**
   * Memoized compare manager, read only by the fragment injectors in FragmentComponentImpl.
   */
  private Provider<CompareManagerInterface> provideCompareManagerProvider;

  /**
   * Memoized favorite manager. Like the compare manager, only fragment paths receive it, all
   * sharing one instance.
   */
  private Provider<FavoriteManagerInterface> provideFavoriteManagerProvider;

  /**
   * Memoized PhoneMaskManager, written as phoneManager into the fragments whose injectors call
   * injectPhoneManager. ChangePassword, NewPassword and Feedback fragments do not receive it.
   */
  private Provider<PhoneMaskManager> providePhoneMaskManagerProvider;

  /**
   * Memoized field validator. Every specific fragment injector in FragmentComponentImpl writes it,
   * including the three that skip the phone manager.
   */
  private Provider<FieldsValidationInterface> provideFieldValidatorProvider;

  /**
   * Private, so Builder.build is the only way to reach it. By then build has filled or checked all
   * four module fields, and initialize can read them without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder on every call. Two builders share no modules unless the caller
   * passes the same module objects to both.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates the providers in dependency order. A factory receives whatever value a provider field
   * holds at the moment create runs, so a field must be assigned before any factory that takes it.
   * DoubleCheck.provider defers to the wrapped factory, so no graph object is built here; each is
   * built on its first get() and cached after that.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Needs only its module. The builder substitutes a default LocalNavigationModule when none was
    // set, so the module passed here is never null.
    this.provideLocalNavigationHolderProvider =
        DoubleCheck.provider(
            LocalNavigationModule_ProvideLocalNavigationHolderFactory.create(
                builder.localNavigationModule));

    // Assigned before the resource manager is created, because that factory receives this field.
    // If the order were swapped, the resource manager factory would receive null.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // First link of the Dadata chain with no provider inputs. It must be assigned before the
    // Retrofit factory below, which takes it together with the client.
    this.provideGsonProvider =
        DoubleCheck.provider(
            RetrofitDadataApiModule_ProvideGsonFactory.create(builder.retrofitDadataApiModule));

    // Must precede the Dadata cache, which takes it as input. RetrofitComponentImpl.initialize
    // reads this field too, and that can only happen after this constructor has returned, so it is
    // already set by then.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // Example chain: a get() on the client provider calls this cache provider's get(), which calls
    // the Application provider's get(), once each, before caching the result.
    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            RetrofitDadataApiModule_ProvideHttpCacheFactory.create(
                builder.retrofitDadataApiModule, provideApplicationProvider));

    // Depends only on the cache provider assigned just above. Together with Gson it is what the
    // Retrofit factory needs.
    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            RetrofitDadataApiModule_ProvideOkhttpClientFactory.create(
                builder.retrofitDadataApiModule, provideHttpCacheProvider));

    // Takes both Gson and client, so it must come after both. Moving it above the Gson assignment
    // would leave its factory holding null.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitDadataApiModule_ProvideRetrofitFactory.create(
                builder.retrofitDadataApiModule, provideGsonProvider, provideOkhttpClientProvider));

    // Last link of the Dadata chain. It needs only the Retrofit provider; nothing else in
    // initialize depends on it.
    this.provideDadataApiInterfaceImplementationProvider =
        DoubleCheck.provider(
            RetrofitDadataApiModule_ProvideDadataApiInterfaceImplementationFactory.create(
                builder.retrofitDadataApiModule, provideRetrofitProvider));

    // Copies the module reference for the direct provideRequestsDisposable and
    // provideCompositeSubscription calls made in the inject helpers of this class and of the inner
    // ones.
    this.appModule = builder.appModule;

    // Needs no other provider, so its position among the AppModule providers does not matter.
    this.provideBasketManagerProvider =
        DoubleCheck.provider(AppModule_ProvideBasketManagerFactory.create(builder.appModule));

    // The module was either set through the builder or defaulted there, so this factory always
    // receives a module.
    this.provideRouterProvider =
        DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(builder.navigationModule));

    // Built from AppModule alone. At this level it has no link to the Dadata Retrofit chain
    // assigned above.
    this.provideDadataApiProvider =
        DoubleCheck.provider(AppModule_ProvideDadataApiFactory.create(builder.appModule));

    // Must stay after the context provider assignment, since the factory captures that field's
    // value now, not when get() is first called.
    this.provideResourceManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideResourceManagerFactory.create(builder.appModule, provideContextProvider));

    // Independent of every other provider here. It is read only from fragment injection paths.
    this.provideCompareManagerProvider =
        DoubleCheck.provider(AppModule_ProvideCompareManagerFactory.create(builder.appModule));

    // Same shape as the compare manager: module only, memoized, fragment use only.
    this.provideFavoriteManagerProvider =
        DoubleCheck.provider(AppModule_ProvideFavoriteManagerFactory.create(builder.appModule));

    // A single PhoneMaskManager per component, shared by every fragment that receives one.
    this.providePhoneMaskManagerProvider =
        DoubleCheck.provider(AppModule_ProvidePhoneMaskManagerFactory.create(builder.appModule));

    // Last assignment. Nothing in initialize reads it, so it could move without changing which
    // objects are built.
    this.provideFieldValidatorProvider =
        DoubleCheck.provider(AppModule_ProvideFieldValidatorFactory.create(builder.appModule));
  }

  /**
   * Writes nothing into the Application. Calling it has no effect, and the Application the graph
   * uses comes from AppModule, not from this argument.
   */
  @Override
  public void inject(Application app) {}

  /**
   * Gives the container fragment only the local navigation holder. It does not receive the router,
   * context or managers that fragments injected through FragmentComponentImpl get.
   */
  @Override
  public void inject(ContainerFragment fragment) {
    injectContainerFragment(fragment);
  }

  /**
   * Fills a DadataApi instance that the caller created with the component's Context and the Dadata
   * Retrofit interface.
   */
  @Override
  public void inject(DadataApi dadataApi) {
    injectDadataApi(dadataApi);
  }

  /**
   * Separate from the BaseActivity overload in FragmentComponentImpl. This one also sets the main
   * router, and needs no subcomponent.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * The presenter overloads from here on are chosen by the argument's static type at compile time.
   * Each forwards to a helper that writes at least the requests member declared on the base
   * presenter.
   */
  @Override
  public void inject(SplashScreenPresenter presenter) {
    injectSplashScreenPresenter(presenter);
  }

  @Override
  public void inject(ChooseLocationPresenter presenter) {
    injectChooseLocationPresenter(presenter);
  }

  @Override
  public void inject(MainFragmentPresenter presenter) {
    injectMainFragmentPresenter(presenter);
  }

  @Override
  public void inject(InformationPresenter presenter) {
    injectInformationPresenter(presenter);
  }

  @Override
  public void inject(MoreFragmentPresenter presenter) {
    injectMoreFragmentPresenter(presenter);
  }

  @Override
  public void inject(ActionListFragmentPresenter presenter) {
    injectActionListFragmentPresenter(presenter);
  }

  @Override
  public void inject(ActionDetailFragmentPresenter presenter) {
    injectActionDetailFragmentPresenter(presenter);
  }

  @Override
  public void inject(EmailLoginFragmentPresenter presenter) {
    injectEmailLoginFragmentPresenter(presenter);
  }

  @Override
  public void inject(PhoneLoginFragmentPresenter presenter) {
    injectPhoneLoginFragmentPresenter(presenter);
  }

  @Override
  public void inject(ProfileFragmentPresenter presenter) {
    injectProfileFragmentPresenter(presenter);
  }

  @Override
  public void inject(EntityRegistrationFragmentPresenter presenter) {
    injectEntityRegistrationFragmentPresenter(presenter);
  }

  @Override
  public void inject(PrivateRegistrationFragmentPresenter presenter) {
    injectPrivateRegistrationFragmentPresenter(presenter);
  }

  @Override
  public void inject(MarketListFragmentPresenter presenter) {
    injectMarketListFragmentPresenter(presenter);
  }

  @Override
  public void inject(PersonalInfoPresenter presenter) {
    injectPersonalInfoPresenter(presenter);
  }

  @Override
  public void inject(ChangePasswordPresenter presenter) {
    injectChangePasswordPresenter(presenter);
  }

  @Override
  public void inject(SubcatalogOrdersPresenter presenter) {
    injectSubcatalogOrdersPresenter(presenter);
  }

  @Override
  public void inject(RecoveryPresenter presenter) {
    injectRecoveryPresenter(presenter);
  }

  @Override
  public void inject(NewPasswordFragmentPresenter presenter) {
    injectNewPasswordFragmentPresenter(presenter);
  }

  @Override
  public void inject(OrderInfoFragmentPresenter presenter) {
    injectOrderInfoFragmentPresenter(presenter);
  }

  @Override
  public void inject(BasketFragmentPresenter presenter) {
    injectBasketFragmentPresenter(presenter);
  }

  @Override
  public void inject(DeliveryPersonFragmentPresenter presenter) {
    injectDeliveryPersonFragmentPresenter(presenter);
  }

  @Override
  public void inject(DeliveryFragmentPresenter presenter) {
    injectDeliveryFragmentPresenter(presenter);
  }

  @Override
  public void inject(AddressFragmentPresenter presenter) {
    injectAddressFragmentPresenter(presenter);
  }

  /**
   * This overload's helper writes the DadataApi wrapper as well as the requests member.
   */
  @Override
  public void inject(NewAddressFragmentPresenter presenter) {
    injectNewAddressFragmentPresenter(presenter);
  }

  @Override
  public void inject(CurrentOrderFragmentPresenter presenter) {
    injectCurrentOrderFragmentPresenter(presenter);
  }

  @Override
  public void inject(OrderDetailFragmentPresenter presenter) {
    injectOrderDetailFragmentPresenter(presenter);
  }

  @Override
  public void inject(PaymentFragmentPresenter presenter) {
    injectPaymentFragmentPresenter(presenter);
  }

  @Override
  public void inject(PaymentFinalFragmentPresenter presenter) {
    injectPaymentFinalFragmentPresenter(presenter);
  }

  @Override
  public void inject(QuestionFragmentPresenter presenter) {
    injectQuestionFragmentPresenter(presenter);
  }

  @Override
  public void inject(FeedbackFragmentPresenter presenter) {
    injectFeedbackFragmentPresenter(presenter);
  }

  @Override
  public void inject(ChangePaymentSystemPresenter presenter) {
    injectChangePaymentSystemPresenter(presenter);
  }

  @Override
  public void inject(ScannerFragmentPresenter presenter) {
    injectScannerFragmentPresenter(presenter);
  }

  @Override
  public void inject(CompareOrdersPresenter presenter) {
    injectCompareOrdersPresenter(presenter);
  }

  @Override
  public void inject(SearchResultsPresenter presenter) {
    injectSearchResultsPresenter(presenter);
  }

  @Override
  public void inject(MarketFragmentPresenter presenter) {
    injectMarketFragmentPresenter(presenter);
  }

  @Override
  public void inject(FavoriteFragmentPresenter presenter) {
    injectFavoriteFragmentPresenter(presenter);
  }

  @Override
  public void inject(FiltersFragmentPresenter presenter) {
    injectFiltersFragmentPresenter(presenter);
  }

  /**
   * Like the new-address presenter, this one also receives the memoized DadataApi.
   */
  @Override
  public void inject(MarketMapFragmentPresenter presenter) {
    injectMarketMapFragmentPresenter(presenter);
  }

  @Override
  public void inject(SearchMoreResultsFragmentPresenter presenter) {
    injectSearchMoreResultsFragmentPresenter(presenter);
  }

  @Override
  public void inject(OrderInfoDescriptionPresenter presenter) {
    injectOrderInfoDescriptionPresenter(presenter);
  }

  @Override
  public void inject(MainFragmentPresenter2 presenter) {
    injectMainFragmentPresenter2(presenter);
  }

  @Override
  public void inject(SolutionsPresenter presenter) {
    injectSolutionsPresenter(presenter);
  }

  @Override
  public void inject(SolutionListPresenter presenter) {
    injectSolutionListPresenter(presenter);
  }

  @Override
  public void inject(SolutionMainPresenter presenter) {
    injectSolutionMainPresenter(presenter);
  }

  @Override
  public void inject(AboutMarketPresenter presenter) {
    injectAboutMarketPresenter(presenter);
  }

  @Override
  public void inject(ClubCardRegistrationPresenter presenter) {
    injectClubCardRegistrationPresenter(presenter);
  }

  @Override
  public void inject(ClubCardPersonalDataPresenter presenter) {
    injectClubCardPersonalDataPresenter(presenter);
  }

  @Override
  public void inject(ClubCardMainPresenter presenter) {
    injectClubCardMainPresenter(presenter);
  }

  @Override
  public void inject(CardAttachPresenter presenter) {
    injectCardAttachPresenter(presenter);
  }

  @Override
  public void inject(ClubCardInfoPresenter presenter) {
    injectClubCardInfoPresenter(presenter);
  }

  @Override
  public void inject(ClubCardDetailPresenter presenter) {
    injectClubCardDetailPresenter(presenter);
  }

  @Override
  public void inject(CardBlockPresenter presenter) {
    injectCardBlockPresenter(presenter);
  }

  @Override
  public void inject(BasketOrdersPresenter presenter) {
    injectBasketOrdersPresenter(presenter);
  }

  @Override
  public void inject(FavoriteOrdersPresenter presenter) {
    injectFavoriteOrdersPresenter(presenter);
  }

  @Override
  public void inject(CompareOrderPresenter presenter) {
    injectCompareOrderPresenter(presenter);
  }

  /**
   * Third and last presenter in this class that receives the DadataApi wrapper in addition to the
   * requests member.
   */
  @Override
  public void inject(MapDeliveryPresenter presenter) {
    injectMapDeliveryPresenter(presenter);
  }

  /**
   * Each call returns a new FragmentComponentImpl with its own BaseActivity and StroylandApi
   * providers, while everything from the outer component stays shared. A null module fails in the
   * subcomponent constructor with NullPointerException.
   */
  @Override
  public FragmentComponent plus(FragmentModule fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Each call builds a separate Stroyland Retrofit chain: two calls mean two caches, two clients
   * and two Retrofit instances, each memoized only within its own subcomponent.
   */
  @Override
  public RetrofitComponent plusRetrofitComponent(RetrofitApiModule retrofitApiModule) {
    return new RetrofitComponentImpl(retrofitApiModule);
  }

  /**
   * Each call creates a new catalog manager scope. Presenters injected through the same returned
   * component share one catalog manager; presenters injected through different calls do not.
   */
  @Override
  public ManagerComponent plusManagerComponent(ManagerModule managerModule) {
    return new ManagerComponentImpl(managerModule);
  }

  /**
   * The first container fragment injected makes get() create the holder; every later one gets that
   * same holder, so all container fragments share one navigation state object.
   */
  private ContainerFragment injectContainerFragment(ContainerFragment instance) {
    ContainerFragment_MembersInjector.injectCiceroneHolder(
        instance, provideLocalNavigationHolderProvider.get());
    return instance;
  }

  /**
   * Context is set first, then the Dadata interface. The second get() may build the whole Dadata
   * chain on first use, so the first DadataApi injection does the most work.
   */
  private DadataApi injectDadataApi(DadataApi instance) {
    DadataApi_MembersInjector.injectContext(instance, provideContextProvider.get());
    DadataApi_MembersInjector.injectDadataApi(instance, provideDadataApiInterfaceImplementationProvider.get());
    return instance;
  }

  /**
   * Base class members are written first, then MainActivity's own router. This mirrors
   * injectBaseActivity in FragmentComponentImpl plus the extra router line.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectContext(instance, provideContextProvider.get());
    // Calls the module directly, with no caching, on each injection. If the module returns null,
    // checkNotNull throws NullPointerException with the given message after the context has
    // already been set, leaving the activity partly injected.
    BaseActivity_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    // Same basket manager instance that fragments and BaseActivity receive.
    BaseActivity_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
    // MainActivity's own member. It is the same Router that
    // BaseFragment_MembersInjector.injectRouter hands to fragments.
    MainActivity_MembersInjector.injectMainRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Writes only the requests member. None of the memoized providers reach the splash presenter.
   */
  private SplashScreenPresenter injectSplashScreenPresenter(SplashScreenPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. As with every presenter here, a null from provideRequestsDisposable stops
   * injection with NullPointerException.
   */
  private ChooseLocationPresenter injectChooseLocationPresenter(ChooseLocationPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Only the requests member is written; this presenter gets no manager or API from this
   * component.
   */
  private MainFragmentPresenter injectMainFragmentPresenter(MainFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The return value is ignored by inject, which calls this helper only for its
   * side effect.
   */
  private InformationPresenter injectInformationPresenter(InformationPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Writes a requests object obtained by a fresh module call, not a cached one.
   */
  private MoreFragmentPresenter injectMoreFragmentPresenter(MoreFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. Its argument is assumed non-null; a null instance would fail inside the members
   * injector.
   */
  private ActionListFragmentPresenter injectActionListFragmentPresenter(
      ActionListFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Same single write as the other presenters; no further members are set here.
   */
  private ActionDetailFragmentPresenter injectActionDetailFragmentPresenter(
      ActionDetailFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The matching EmailLoginFragment gets its validator and phone manager through
   * FragmentComponentImpl, not through this presenter.
   */
  private EmailLoginFragmentPresenter injectEmailLoginFragmentPresenter(
      EmailLoginFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The phone login fragment, not this presenter, receives the phone mask manager
   * and validator.
   */
  private PhoneLoginFragmentPresenter injectPhoneLoginFragmentPresenter(
      PhoneLoginFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Writes the requests member and nothing else.
   */
  private ProfileFragmentPresenter injectProfileFragmentPresenter(ProfileFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. Entity registration fields are validated by the fragment's injected validator,
   * not by anything given to the presenter here.
   */
  private EntityRegistrationFragmentPresenter injectEntityRegistrationFragmentPresenter(
      EntityRegistrationFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only, mirroring the entity registration presenter.
   */
  private PrivateRegistrationFragmentPresenter injectPrivateRegistrationFragmentPresenter(
      PrivateRegistrationFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Single write of the requests member; the market list presenter gets no DadataApi, unlike the
   * market map one.
   */
  private MarketListFragmentPresenter injectMarketListFragmentPresenter(
      MarketListFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The matching PersonalInfoFragment is injected separately with phone manager and
   * validator.
   */
  private PersonalInfoPresenter injectPersonalInfoPresenter(PersonalInfoPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. ChangePasswordFragment gets only a validator and no phone manager in its own
   * injector.
   */
  private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only; this presenter is not given the catalog manager, unlike the two catalog
   * presenters in ManagerComponentImpl.
   */
  private SubcatalogOrdersPresenter injectSubcatalogOrdersPresenter(
      SubcatalogOrdersPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. RecoveryFragment is the member holder for phone manager and validator.
   */
  private RecoveryPresenter injectRecoveryPresenter(RecoveryPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Writes the requests member only.
   */
  private NewPasswordFragmentPresenter injectNewPasswordFragmentPresenter(
      NewPasswordFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only; the module is asked again here, not reused from another presenter.
   */
  private OrderInfoFragmentPresenter injectOrderInfoFragmentPresenter(
      OrderInfoFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The basket manager is not injected into this presenter, even though activities
   * and fragments receive it.
   */
  private BasketFragmentPresenter injectBasketFragmentPresenter(BasketFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only; the DeliveryPersonFragment injector supplies the phone manager and validator.
   */
  private DeliveryPersonFragmentPresenter injectDeliveryPersonFragmentPresenter(
      DeliveryPersonFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Single requests write, same as the other delivery presenters except the map and new-address
   * ones.
   */
  private DeliveryFragmentPresenter injectDeliveryFragmentPresenter(
      DeliveryFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only; no DadataApi, in contrast with NewAddressFragmentPresenter.
   */
  private AddressFragmentPresenter injectAddressFragmentPresenter(AddressFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Two steps: the requests member first, then the memoized DadataApi.
   */
  private NewAddressFragmentPresenter injectNewAddressFragmentPresenter(
      NewAddressFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    // Same DadataApi instance as MarketMap and MapDelivery presenters receive, because all three
    // read one memoized provider.
    NewAddressFragmentPresenter_MembersInjector.injectDadataApi(instance, provideDadataApiProvider.get());
    return instance;
  }

  /**
   * Requests only.
   */
  private CurrentOrderFragmentPresenter injectCurrentOrderFragmentPresenter(
      CurrentOrderFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only; injection order does not matter here since only one member is written.
   */
  private OrderDetailFragmentPresenter injectOrderDetailFragmentPresenter(
      OrderDetailFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private PaymentFragmentPresenter injectPaymentFragmentPresenter(PaymentFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Writes just the requests member.
   */
  private PaymentFinalFragmentPresenter injectPaymentFinalFragmentPresenter(
      PaymentFinalFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. QuestionFragment gets phone manager and validator in FragmentComponentImpl.
   */
  private QuestionFragmentPresenter injectQuestionFragmentPresenter(
      QuestionFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. FeedbackFragment gets a validator but no phone manager.
   */
  private FeedbackFragmentPresenter injectFeedbackFragmentPresenter(
      FeedbackFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private ChangePaymentSystemPresenter injectChangePaymentSystemPresenter(
      ChangePaymentSystemPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private ScannerFragmentPresenter injectScannerFragmentPresenter(ScannerFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The compare manager goes to fragments, not to this presenter.
   */
  private CompareOrdersPresenter injectCompareOrdersPresenter(CompareOrdersPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private SearchResultsPresenter injectSearchResultsPresenter(SearchResultsPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private MarketFragmentPresenter injectMarketFragmentPresenter(MarketFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. The favorite manager is given to fragments, not here.
   */
  private FavoriteFragmentPresenter injectFavoriteFragmentPresenter(
      FavoriteFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private FiltersFragmentPresenter injectFiltersFragmentPresenter(FiltersFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Sets requests, then the memoized DadataApi shared with the other two Dadata-using presenters.
   */
  private MarketMapFragmentPresenter injectMarketMapFragmentPresenter(
      MarketMapFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    MarketMapFragmentPresenter_MembersInjector.injectDadataApi(instance, provideDadataApiProvider.get());
    return instance;
  }

  /**
   * Requests only.
   */
  private SearchMoreResultsFragmentPresenter injectSearchMoreResultsFragmentPresenter(
      SearchMoreResultsFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private OrderInfoDescriptionPresenter injectOrderInfoDescriptionPresenter(
      OrderInfoDescriptionPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only, the same as for MainFragmentPresenter; the two main presenters get identical
   * injection.
   */
  private MainFragmentPresenter2 injectMainFragmentPresenter2(MainFragmentPresenter2 instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private SolutionsPresenter injectSolutionsPresenter(SolutionsPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private SolutionListPresenter injectSolutionListPresenter(SolutionListPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private SolutionMainPresenter injectSolutionMainPresenter(SolutionMainPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private AboutMarketPresenter injectAboutMarketPresenter(AboutMarketPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. ClubCardRegistrationFragment receives the phone manager and validator.
   */
  private ClubCardRegistrationPresenter injectClubCardRegistrationPresenter(
      ClubCardRegistrationPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. Its fragment counterpart gets phone manager and validator.
   */
  private ClubCardPersonalDataPresenter injectClubCardPersonalDataPresenter(
      ClubCardPersonalDataPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private ClubCardMainPresenter injectClubCardMainPresenter(ClubCardMainPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only. CardAttachFragment is where the phone manager and validator go.
   */
  private CardAttachPresenter injectCardAttachPresenter(CardAttachPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only; ClubCardInfoFragment holds the phone manager and validator.
   */
  private ClubCardInfoPresenter injectClubCardInfoPresenter(ClubCardInfoPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private ClubCardDetailPresenter injectClubCardDetailPresenter(ClubCardDetailPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private CardBlockPresenter injectCardBlockPresenter(CardBlockPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private BasketOrdersPresenter injectBasketOrdersPresenter(BasketOrdersPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private FavoriteOrdersPresenter injectFavoriteOrdersPresenter(FavoriteOrdersPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests only.
   */
  private CompareOrderPresenter injectCompareOrderPresenter(CompareOrderPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Requests first, then the memoized DadataApi.
   */
  private MapDeliveryPresenter injectMapDeliveryPresenter(MapDeliveryPresenter instance) {
    BasePresenter_MembersInjector.injectRequests(
        instance,
        Preconditions.checkNotNull(
            appModule.provideRequestsDisposable(),
            "Cannot return null from a non-@Nullable @Provides method"));
    // Third reader of the DadataApi provider; all three Dadata presenters share one wrapper per
    // component.
    MapDeliveryPresenter_MembersInjector.injectDadataApi(instance, provideDadataApiProvider.get());
    return instance;
  }

  /**
   * Collects the four modules before the component exists. Setters chain and return this builder,
   * and a later call to the same setter overwrites the earlier module.
   */
  public static final class Builder {
    /**
     * Required. build throws IllegalStateException if it is still null.
     */
    private AppModule appModule;

    /**
     * Optional. build puts a new LocalNavigationModule here when none was set.
     */
    private LocalNavigationModule localNavigationModule;

    /**
     * Required, like appModule. The Dadata chain in initialize cannot be built without it.
     */
    private RetrofitDadataApiModule retrofitDadataApiModule;

    /**
     * Optional. build defaults it to a new NavigationModule.
     */
    private NavigationModule navigationModule;

    /**
     * Private, so builders come only from DaggerAppComponent.builder.
     */
    private Builder() {}

    /**
     * Example: builder().appModule(a).retrofitDadataApiModule(r).build() returns a component using
     * a, r and new default navigation modules. Omitting r throws IllegalStateException with the
     * module's canonical name followed by " must be set". Defaults are stored back in the builder,
     * so a second build reuses them but still returns a separate component with its own memoized
     * providers.
     */
    public AppComponent build() {
      // The default is written into the builder field, not a local, so the constructor reads it
      // through builder.localNavigationModule.
      if (localNavigationModule == null) {
        this.localNavigationModule = new LocalNavigationModule();
      }
      // Checked after the local navigation default but before any component is made, so a missing
      // AppModule never yields a half-initialized component.
      if (appModule == null) {
        throw new IllegalStateException((AppModule.class.getCanonicalName() + " must be set"));
      }
      // Second required module. Its message is built the same way from the class's canonical name.
      if (retrofitDadataApiModule == null) {
        throw new IllegalStateException(
            (RetrofitDadataApiModule.class.getCanonicalName() + " must be set"));
      }
      // Defaulted last. Ordering among the checks only affects which exception is reported first
      // when several modules are missing.
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      // All four fields are non-null here, which initialize relies on.
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once on null, so a missing module shows up at
     * the setter, not in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Overrides the default that build would otherwise create. Null is rejected right away.
     */
    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    /**
     * Replaces the default local navigation module. Null fails immediately.
     */
    public Builder localNavigationModule(LocalNavigationModule localNavigationModule) {
      this.localNavigationModule = Preconditions.checkNotNull(localNavigationModule);
      return this;
    }

    /**
     * Must be called before build, since this module has no default. Null is rejected here.
     */
    public Builder retrofitDadataApiModule(RetrofitDadataApiModule retrofitDadataApiModule) {
      this.retrofitDadataApiModule = Preconditions.checkNotNull(retrofitDadataApiModule);
      return this;
    }
  }

  /**
   * Inner, not static, so its methods read the outer component's providers and appModule directly.
   * Only the BaseActivity and StroylandApi providers belong to this instance, memoized per
   * FragmentComponentImpl.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    /**
     * BaseActivity from the FragmentModule, memoized for this subcomponent. Every fragment
     * injected here gets the same activity.
     */
    private Provider<BaseActivity> provideBaseActivityProvider;

    /**
     * StroylandApi from FragmentModule. It is shared by the fragments of this subcomponent and
     * separate from any made by other plus calls.
     */
    private Provider<StroylandApi> provideStroylandApiProvider;

    /**
     * Final, and checked non-null in the constructor before initialize reads it.
     */
    private final FragmentModule fragmentModule;

    /**
     * checkNotNull runs before initialize, so a null module fails with NullPointerException before
     * any provider is created.
     */
    private FragmentComponentImpl(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      initialize();
    }

    /**
     * Both providers take only the module, so their order here is free.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Memoized; the factory first runs when a fragment injector calls get().
      this.provideBaseActivityProvider =
          DoubleCheck.provider(
              FragmentModule_ProvideBaseActivityFactory.create(this.fragmentModule));

      // Memoized per subcomponent, so two plus calls give fragments two different StroylandApi
      // objects.
      this.provideStroylandApiProvider =
          DoubleCheck.provider(FragmentModule_ProvideStroylandApiFactory.create(this.fragmentModule));
    }

    /**
     * Same members as MainActivity's base part. This overload sets no router.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    /**
     * For fragments that need only the base members.
     */
    @Override
    public void inject(BaseFragment baseFragment) {
      injectBaseFragment(baseFragment);
    }

    /**
     * This and the following overloads add fragment-specific members on top of the base ten.
     */
    @Override
    public void inject(PhoneLoginFragment phoneLoginFragment) {
      injectPhoneLoginFragment(phoneLoginFragment);
    }

    @Override
    public void inject(PersonalInfoFragment personalInfoFragment) {
      injectPersonalInfoFragment(personalInfoFragment);
    }

    @Override
    public void inject(DeliveryPersonFragment deliveryPersonFragment) {
      injectDeliveryPersonFragment(deliveryPersonFragment);
    }

    @Override
    public void inject(ClubCardInfoFragment clubCardInfoFragment) {
      injectClubCardInfoFragment(clubCardInfoFragment);
    }

    @Override
    public void inject(CardAttachFragment cardAttachFragment) {
      injectCardAttachFragment(cardAttachFragment);
    }

    @Override
    public void inject(PrivateRegistrationFragment privateRegistrationFragment) {
      injectPrivateRegistrationFragment(privateRegistrationFragment);
    }

    @Override
    public void inject(EntityRegistrationFragment entityRegistrationFragment) {
      injectEntityRegistrationFragment(entityRegistrationFragment);
    }

    @Override
    public void inject(RecoveryFragment recoveryFragment) {
      injectRecoveryFragment(recoveryFragment);
    }

    @Override
    public void inject(EmailLoginFragment emailLoginFragment) {
      injectEmailLoginFragment(emailLoginFragment);
    }

    @Override
    public void inject(ChangePasswordFragment changePasswordFragment) {
      injectChangePasswordFragment(changePasswordFragment);
    }

    @Override
    public void inject(NewPasswordFragment newPasswordFragment) {
      injectNewPasswordFragment(newPasswordFragment);
    }

    @Override
    public void inject(QuestionFragment questionFragment) {
      injectQuestionFragment(questionFragment);
    }

    @Override
    public void inject(FeedbackFragment feedbackFragment) {
      injectFeedbackFragment(feedbackFragment);
    }

    @Override
    public void inject(ClubCardRegistrationFragment clubCardRegistrationFragment) {
      injectClubCardRegistrationFragment(clubCardRegistrationFragment);
    }

    @Override
    public void inject(ClubCardPersonalDataFragment clubCardPersonalDataFragment) {
      injectClubCardPersonalDataFragment(clubCardPersonalDataFragment);
    }

    /**
     * Context, requests and basket, in that order. The BaseActivity provider of this subcomponent
     * is not read here.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectContext(instance, provideContextProvider.get());
      // The module is called afresh for each BaseActivity, with a null check that throws
      // NullPointerException.
      BaseActivity_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseActivity_MembersInjector.injectBasketManager(
          instance, provideBasketManagerProvider.get());
      return instance;
    }

    /**
     * Writes ten members from three sources: outer memoized providers (router, context, resource,
     * basket, compare, favorite), this subcomponent's providers (activity, StroylandApi), and
     * direct module calls (requests, composite subscription). Each specific fragment injector
     * below repeats these ten lines in the same order before its own.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      // Same Router object that MainActivity holds as mainRouter.
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      // First get() here makes the FragmentModule build the activity; every later fragment in this
      // subcomponent reuses it.
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      // Direct module call with a null check; a null result aborts injection after router, context
      // and activity are already set.
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      // Second unmemoized member, obtained by calling provideCompositeSubscription on the module
      // each time a fragment is injected.
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      // Comes from this subcomponent, not the outer RetrofitComponentImpl; it is whatever
      // FragmentModule provides.
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      // Outer resource manager, which was built around the component's single Context.
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      return instance;
    }

    /**
     * Base ten members, then phone manager and validator. The base part must come first only by
     * convention here; each line writes a distinct member.
     */
    private PhoneLoginFragment injectPhoneLoginFragment(PhoneLoginFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      // The shared PhoneMaskManager; this fragment and the other phone fragments format numbers
      // through one object.
      PhoneLoginFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      // Last member written. If an earlier null check throws, this member stays unset.
      PhoneLoginFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Same layout as the phone login injector: ten base members, then phone manager and validator.
     */
    private PersonalInfoFragment injectPersonalInfoFragment(PersonalInfoFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      // Outer memoized phone mask manager, shared with the other fragments.
      PersonalInfoFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      PersonalInfoFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Ten base members followed by phone manager and validator.
     */
    private DeliveryPersonFragment injectDeliveryPersonFragment(DeliveryPersonFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      DeliveryPersonFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      DeliveryPersonFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Ten base members plus phone manager and validator.
     */
    private ClubCardInfoFragment injectClubCardInfoFragment(ClubCardInfoFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      ClubCardInfoFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      ClubCardInfoFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Ten base members plus phone manager and validator, read from the outer providers.
     */
    private CardAttachFragment injectCardAttachFragment(CardAttachFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      CardAttachFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      CardAttachFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Ten base members plus phone manager and validator.
     */
    private PrivateRegistrationFragment injectPrivateRegistrationFragment(
        PrivateRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      PrivateRegistrationFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      PrivateRegistrationFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Mirrors the private registration injector exactly: same twelve writes, same providers.
     */
    private EntityRegistrationFragment injectEntityRegistrationFragment(
        EntityRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      EntityRegistrationFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      EntityRegistrationFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Ten base members, then phone manager and validator.
     */
    private RecoveryFragment injectRecoveryFragment(RecoveryFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      RecoveryFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      RecoveryFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Ten base members, then phone manager and validator, even though the fragment is the email
     * variant.
     */
    private EmailLoginFragment injectEmailLoginFragment(EmailLoginFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      EmailLoginFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      EmailLoginFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Eleven writes: the base ten plus a validator. There is no phone manager call for this
     * fragment.
     */
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      // Only extra member; the phone mask provider is not read for this fragment.
      ChangePasswordFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Base ten plus validator only, like ChangePasswordFragment.
     */
    private NewPasswordFragment injectNewPasswordFragment(NewPasswordFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      // Sole fragment-specific member.
      NewPasswordFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Base ten plus phone manager and validator.
     */
    private QuestionFragment injectQuestionFragment(QuestionFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      QuestionFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      QuestionFragment_MembersInjector.injectValidator(instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Base ten plus validator; no phone manager.
     */
    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      // Only fragment-specific write for feedback.
      FeedbackFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Base ten plus phone manager and validator.
     */
    private ClubCardRegistrationFragment injectClubCardRegistrationFragment(
        ClubCardRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      ClubCardRegistrationFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      ClubCardRegistrationFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }

    /**
     * Base ten plus phone manager and validator, the last of the fragment injectors.
     */
    private ClubCardPersonalDataFragment injectClubCardPersonalDataFragment(
        ClubCardPersonalDataFragment instance) {
      BaseFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      BaseFragment_MembersInjector.injectBaseContext(instance, provideContextProvider.get());
      BaseFragment_MembersInjector.injectBaseActivity(instance, provideBaseActivityProvider.get());
      BaseFragment_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectCompositeSubscription(
          instance,
          Preconditions.checkNotNull(
              appModule.provideCompositeSubscription(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BaseFragment_MembersInjector.injectStroylandApi(instance, provideStroylandApiProvider.get());
      BaseFragment_MembersInjector.injectResourceManager(
          instance, provideResourceManagerProvider.get());
      BaseFragment_MembersInjector.injectBasketManager(instance, provideBasketManagerProvider.get());
      BaseFragment_MembersInjector.injectCompareManager(
          instance, provideCompareManagerProvider.get());
      BaseFragment_MembersInjector.injectFavoriteManager(
          instance, provideFavoriteManagerProvider.get());
      ClubCardPersonalDataFragment_MembersInjector.injectPhoneManager(
          instance, providePhoneMaskManagerProvider.get());
      ClubCardPersonalDataFragment_MembersInjector.injectValidator(
          instance, provideFieldValidatorProvider.get());
      return instance;
    }
  }

  /**
   * Inner scope for catalog presenters. Its one memoized provider lives as long as this instance,
   * while requests still come from the outer appModule.
   */
  private final class ManagerComponentImpl implements ManagerComponent {
    /**
     * Final and null-checked before use.
     */
    private final ManagerModule managerModule;

    /**
     * Memoized catalog manager. Both catalog presenters injected through this instance share it.
     */
    private Provider<CatalogManagerInterface> provideCatalogManagerProvider;

    /**
     * Rejects a null module with NullPointerException before initialize creates the provider.
     */
    private ManagerComponentImpl(ManagerModule managerModule) {
      this.managerModule = Preconditions.checkNotNull(managerModule);
      initialize();
    }

    /**
     * Creates the single provider; nothing is built until a presenter injection calls get().
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Takes only this subcomponent's module, so the manager does not depend on outer providers.
      this.provideCatalogManagerProvider =
          DoubleCheck.provider(ManagerModule_ProvideCatalogManagerFactory.create(this.managerModule));
    }

    /**
     * Chosen by static type; SubcatalogFragmentPresenter has its own overload below.
     */
    @Override
    public void inject(CatalogFragmentPresenter presenter) {
      injectCatalogFragmentPresenter(presenter);
    }

    @Override
    public void inject(SubcatalogFragmentPresenter presenter) {
      injectSubcatalogFragmentPresenter(presenter);
    }

    /**
     * Requests from the outer module first, then the scoped catalog manager.
     */
    private CatalogFragmentPresenter injectCatalogFragmentPresenter(CatalogFragmentPresenter instance) {
      BasePresenter_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      // Same manager the subcatalog presenter gets when injected through this instance.
      CatalogFragmentPresenter_MembersInjector.injectCatalogManager(
          instance, provideCatalogManagerProvider.get());
      return instance;
    }

    /**
     * Same two writes as the catalog presenter, reading the same scoped provider.
     */
    private SubcatalogFragmentPresenter injectSubcatalogFragmentPresenter(
        SubcatalogFragmentPresenter instance) {
      BasePresenter_MembersInjector.injectRequests(
          instance,
          Preconditions.checkNotNull(
              appModule.provideRequestsDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      SubcatalogFragmentPresenter_MembersInjector.injectCatalogManager(
          instance, provideCatalogManagerProvider.get());
      return instance;
    }
  }

  /**
   * Inner scope building a second Retrofit chain for StroylandApi. Field names repeat the outer
   * ones and shadow them inside this class, except provideApplicationProvider and
   * provideContextProvider, which resolve to the outer fields.
   */
  private final class RetrofitComponentImpl implements RetrofitComponent {
    /**
     * Final; checked non-null in the constructor.
     */
    private final RetrofitApiModule retrofitApiModule;

    /**
     * Shadows the outer Dadata Gson, so the Retrofit factory below gets this chain's Gson.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * Shadows the outer Dadata cache. The client factory in initialize therefore receives this
     * field.
     */
    private Provider<Cache> provideHttpCacheProvider;

    /**
     * Stroyland client, separate from the Dadata client.
     */
    private Provider<OkHttpClient> provideOkhttpClientProvider;

    /**
     * Stroyland Retrofit, also injected directly into StroylandApi.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * End of this chain; written into StroylandApi as its interface.
     */
    private Provider<StroylandApiInterface> provideStroylandApiImplementationProvider;

    /**
     * Null check first, so initialize never runs with a null module.
     */
    private RetrofitComponentImpl(RetrofitApiModule retrofitApiModule) {
      this.retrofitApiModule = Preconditions.checkNotNull(retrofitApiModule);
      initialize();
    }

    /**
     * Same ordering rule as the outer initialize: each factory receives a field's current value,
     * so inputs are assigned before their consumers.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // No provider inputs; it must precede the Retrofit factory.
      this.provideGsonProvider =
          DoubleCheck.provider(RetrofitApiModule_ProvideGsonFactory.create(this.retrofitApiModule));

      // No inner field has this name, so this is the outer Application provider; both chains build
      // their caches from the same Application.
      this.provideHttpCacheProvider =
          DoubleCheck.provider(
              RetrofitApiModule_ProvideHttpCacheFactory.create(
                  this.retrofitApiModule, provideApplicationProvider));

      // Resolves to this class's cache field assigned just above, not the Dadata cache.
      this.provideOkhttpClientProvider =
          DoubleCheck.provider(
              RetrofitApiModule_ProvideOkhttpClientFactory.create(
                  this.retrofitApiModule, provideHttpCacheProvider));

      // Takes this chain's Gson and client; both are already assigned.
      this.provideRetrofitProvider =
          DoubleCheck.provider(
              RetrofitApiModule_ProvideRetrofitFactory.create(
                  this.retrofitApiModule, provideGsonProvider, provideOkhttpClientProvider));

      // Example: the first get() here runs Retrofit, then Gson and client, then cache and
      // Application, once each within this subcomponent.
      this.provideStroylandApiImplementationProvider =
          DoubleCheck.provider(
              RetrofitApiModule_ProvideStroylandApiImplementationFactory.create(
                  this.retrofitApiModule, provideRetrofitProvider));
    }

    /**
     * Fills a StroylandApi that the caller created; its Retrofit comes from this subcomponent.
     */
    @Override
    public void inject(StroylandApi stroylandApi) {
      injectStroylandApi(stroylandApi);
    }

    /**
     * Three writes: the outer Context, this chain's Retrofit and its interface. Retrofit is
     * fetched before the interface, so the interface factory's get() reuses the cached Retrofit.
     */
    private StroylandApi injectStroylandApi(StroylandApi instance) {
      // Outer Context, the same one given to activities and fragments.
      StroylandApi_MembersInjector.injectContext(instance, provideContextProvider.get());
      // The same Retrofit instance the interface below was created from.
      StroylandApi_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
      // Memoized per subcomponent; repeated inject calls on one RetrofitComponentImpl hand out the
      // same interface.
      StroylandApi_MembersInjector.injectStroylandApiInterface(
          instance, provideStroylandApiImplementationProvider.get());
      return instance;
    }
  }
}
