/*
 * App-level component contract. Each injectXxx method takes an object that is already built and
 * fills its injected members: mostly presenters, but also the application, activities, one
 * fragment, a payment manager and an API client. The create methods open child components, each
 * built from the module instance passed in. StroylandApiInjector forwards most of its calls back
 * to these methods through StroylandApp.Companion.getAppComponent(), so a presenter reached either
 * way is filled by the same method. The default inject(x) overloads are a short form for some of
 * the types; the rest need their injectXxx name or an overload on StroylandApiInjector.
 */
package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.StroylandApp;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.di.modules.ActivityModule;
import com.tallebex.stroyland.android.di.modules.CatalogModule;
import com.tallebex.stroyland.android.di.modules.NetworkModule;
import com.tallebex.stroyland.android.di.modules.NetworkModule2;
import com.tallebex.stroyland.android.di.modules.NetworkModule3;
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelPresenter;
import com.tallebex.stroyland.android.presenter.taldavel.city.AddressPresenter;
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocationPresenter;
import com.tallebex.stroyland.android.ui.activities.main.MainActivity;
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity;
import com.tallebex.stroyland.android.ui.activities.splash.SplashScreenPresenter;
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketPresenter;
import com.tallebex.stroyland.android.ui.fragments.actions.action_detail.ActionDetailFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.actions.action_list.ActionListFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.BlackFridayFilterPresenter;
import com.tallebex.stroyland.android.ui.fragments.black_friday.main.BlackFridayMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.filter.FiltersFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders.SubcatalogOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.block.CardBlockPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.detail.ClubCardDetailPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment;
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.address_list.AddressFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.PickupFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.information.InformationPresenter;
import com.tallebex.stroyland.android.ui.fragments.main.MainFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.main2.MainFragmentPresenter2;
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.more.MoreFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.OrderInfoReviewsPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.payment.change_payment_system.ChangePaymentSystemPresenter;
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoPresenter;
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.scanner.ScannerFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.search_diginetica.SearchDigineticaPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.search_result.SearchResultsPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.section_list.SolutionListPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.sections.SolutionsPresenter;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManager;

public interface PresenterInjector {
    /**
     * Takes the application object itself; no inject(x) overload exists for it, so callers must
     * use this name.
     */
    void injectStroylandApp(StroylandApp stroylandApp);
    /**
     * Splash screen: the presenter has an inject(x) overload only on StroylandApiInjector, and the
     * activity only through the overload at the end of this interface.
     */
    void injectSplashScreen(SplashScreenPresenter splashScreenPresenter);
    void injectSplashActivity(SplashActivity splashActivity);
    void injectMainActivity(MainActivity mainActivity);

    /**
     * Takes a fragment, not a presenter; the other fragment-level methods sit on FragmentInjector,
     * which createFragmentComponent returns.
     */
    void injectContainer(ContainerFragment containerFragment);

    /**
     * Two main screen presenters from separate packages, main and main2, each with its own method.
     * Their inject(x) overloads sit on different interfaces: MainFragmentPresenter's here,
     * MainFragmentPresenter2's on StroylandApiInjector.
     */
    void injectMainFragment2(MainFragmentPresenter2 mainFragmentPresenter2);
    void injectMainFragment(MainFragmentPresenter mainFragmentPresenter);
    /**
     * Returns the fragment-level component built with the given ActivityModule;
     * StroylandApiInjector.plus calls this method on the app component, so both routes lead here.
     */
    FragmentInjector createFragmentComponent(ActivityModule activityModule);
    void injectInformation(InformationPresenter informationPresenter);
    void injectCompareOrders(CompareOrdersPresenter compareOrdersPresenter);
    void injectChooseLocation(ChooseLocationPresenter chooseLocationPresenter);
    void injectSearchResults(SearchResultsPresenter searchResultsPresenter);
    void injectSearchMoreResults(SearchMoreResultsFragmentPresenter searchMoreResultsFragmentPresenter);
    void injectSearchDiginetica(SearchDigineticaPresenter searchDigineticaPresenter);
    void injectScanner(ScannerFragmentPresenter scannerFragmentPresenter);
    void injectPaymentFinal(PaymentFinalFragmentPresenter paymentFinalFragmentPresenter);
    void injectPayment(PaymentFragmentPresenter presenter);
    void injectOrderInfoReviews(OrderInfoReviewsPresenter orderInfoReviewsPresenter);
    void injectOrderInfoDescription(OrderInfoDescriptionPresenter orderInfoDescriptionPresenter);
    void injectOrderInfo(OrderInfoFragmentPresenter orderInfoFragmentPresenter);
    void injectOrderDetail(OrderDetailFragmentPresenter orderDetailFragmentPresenter);
    void injectNewAddress(NewAddressFragmentPresenter newAddressFragmentPresenter);
    void injectMore(MoreFragmentPresenter moreFragmentPresenter);
    void injectMapDelivery(MapDeliveryPresenter mapDeliveryPresenter);
    void injectMarketMap(MarketMapFragmentPresenter marketMapFragmentPresenter);
    void injectMarketList(MarketListFragmentPresenter marketListFragmentPresenter);
    /**
     * The parameter is named mapFragmentPresenter but its type is MarketFragmentPresenter;
     * injectMarketMap above is the method for MarketMapFragmentPresenter.
     */
    void injectMarket(MarketFragmentPresenter mapFragmentPresenter);
    void injectFilters(FiltersFragmentPresenter filtersFragmentPresenter);
    /**
     * FavoriteOrdersPresenter (common.favorite) and FavoriteFragmentPresenter (favorite) are
     * different types with separate methods; passing one to the other's method does not compile.
     */
    void injectFavoriteOrders(FavoriteOrdersPresenter favoriteOrdersPresenter);
    void injectFavorite(FavoriteFragmentPresenter favoriteFragmentPresenter);
    void injectCurrentOrder(CurrentOrderFragmentPresenter currentOrderFragmentPresenter);
    /**
     * Compare follows the same split: CompareOrderPresenter from common.compare comes here, and
     * CompareOrdersPresenter from compare goes to injectCompareOrders.
     */
    void injectCompareOrder(CompareOrderPresenter compareOrderPresenter);
    /**
     * BasketOrdersPresenter (common) and BasketFragmentPresenter (basket) also have separate
     * methods. The first has its inject(x) overload on this interface, the second on
     * StroylandApiInjector.
     */
    void injectBasketOrders(BasketOrdersPresenter basketOrdersPresenter);
    void injectBasket(BasketFragmentPresenter basketFragmentPresenter);
    void injectAboutMarket(AboutMarketPresenter aboutMarketPresenter);
    void injectActionList(ActionListFragmentPresenter actionListFragmentPresenter);
    void injectActionDetail(ActionDetailFragmentPresenter actionDetailFragmentPresenter);
    /**
     * Takes the delivery address list presenter; its inject(x) overload is on
     * StroylandApiInjector, while inject(AddressPresenter) on this interface goes to injectHolder,
     * a different type.
     */
    void injectAddress(AddressFragmentPresenter addressFragmentPresenter);
    void injectSolutionMain(SolutionMainPresenter solutionMainPresenter);
    void injectSolutionList(SolutionListPresenter solutionListPresenter);
    void injectSolutions(SolutionsPresenter solutionsPresenter);
    void injectProfile(ProfileFragmentPresenter profileFragmentPresenter);
    void injectPersonalInfo(PersonalInfoPresenter personalInfoPresenter);
    void injectDeliveryPerson(DeliveryPersonFragmentPresenter deliveryPersonFragmentPresenter);
    /**
     * DeliveryFragmentPresenter and PickupFragmentPresenter share the delivery_person package but
     * are separate types, with separate methods in injectDelivery and injectPickup.
     */
    void injectDelivery(DeliveryFragmentPresenter deliveryFragmentPresenter);

    void injectClubCardMain(ClubCardMainPresenter clubCardMainPresenter);
    void injectClubCardPersonalData(ClubCardPersonalDataPresenter clubCardPersonalDataPresenter);
    void injectBlackFridayFilter(BlackFridayFilterPresenter blackFridayFilterPresenter);
    void injectBlackFridayMain(BlackFridayMainPresenter blackFridayMainPresenter);
    void injectChangePassword(ChangePasswordPresenter changePasswordPresenter);
    void injectChangePaymentSystem(ChangePaymentSystemPresenter changePaymentSystemPresenter);
    void injectRecovery(RecoveryPresenter recoveryPresenter);
    void injectNewPassword(NewPasswordFragmentPresenter newPasswordFragmentPresenter);
    void injectPrivateRegistration(PrivateRegistrationFragmentPresenter privateRegistrationFragmentPresenter);
    /**
     * The method name plays no part in matching. This fills the taldavel AddressPresenter, not the
     * delivery AddressFragmentPresenter.
     */
    void injectHolder(AddressPresenter addressPresenter);
    /**
     * Likewise, this fills a TaldaVelPresenter whatever the method and parameter are called.
     */
    void injectRecord(TaldaVelPresenter addressPresenter);
    void injectEmailLogin(EmailLoginFragmentPresenter emailLoginFragmentPresenter);
    void injectPhoneLogin(PhoneLoginFragmentPresenter phoneLoginFragmentPresenter);
    void injectEntityRegistration(EntityRegistrationFragmentPresenter entityRegistrationFragmentPresenter);
    void injectClubCardDetail(ClubCardDetailPresenter clubCardDetailPresenter);
    void injectClubCardInfo(ClubCardInfoPresenter clubCardInfoPresenter);
    void injectClubCardRegistration(ClubCardRegistrationPresenter clubCardRegistrationPresenter);
    /**
     * The card block presenter is reached only through this method or through
     * StroylandApiInjector.inject; FragmentInjector has no card block screen.
     */
    void injectCardBlock(CardBlockPresenter cardBlockPresenter);
    void injectCardAttach(CardAttachPresenter cardAttachPresenter);
    /**
     * The subcatalog orders presenter is filled here by the app component, not by the
     * CatalogPresenterInjector child, which takes only the main catalog and subcatalog presenters.
     */
    void injectSubcatalogOrders(SubcatalogOrdersPresenter subcatalogOrdersPresenter);
    void injectFeedback(FeedbackFragmentPresenter feedbackFragmentPresenter);
    void injectQuestion(QuestionFragmentPresenter questionFragmentPresenter);
    void injectPickup(PickupFragmentPresenter pickupFragmentPresenter);
    /**
     * Takes a payment manager rather than a presenter; it also has an inject(x) overload below.
     */
    void injectGooglePayManager(GooglePayManager googlePayManager);
    /**
     * A DadataApi carries the context and dadataApi fields, the two that DadataApi_MembersInjector
     * sets from its providers.
     */
    void injectDadataApi(DadataApi dadataApi);


    /**
     * Child component for the main catalog and subcatalog presenters, built with the CatalogModule
     * passed in.
     */
    CatalogPresenterInjector createCatalogComponent(CatalogModule catalogModule);

    /**
     * The module numbers do not follow the order of these methods: NetworkModule builds the Aplaut
     * component, NetworkModule3 the submission component and NetworkModule2 the StroylandApi
     * component. The only abstract method on each child takes its own API class.
     */
    AplautApiInjector createAplautComponent(NetworkModule networkModule);

    SubmissionApiInjector createSubmissionComponent(NetworkModule3 networkModule3);

    /**
     * The returned component's default methods never use its module: each one goes back to the app
     * component through StroylandApp.
     */
    StroylandApiInjector createStroylandApiComponent(NetworkModule2 networkModule2);

    /**
     * The inject(x) form the callers use: each overload goes to the injectXxx method above for the
     * same type.
     */
    default void inject(AddressPresenter addressPresenter) {
        // Maps to injectHolder, so the taldavel AddressPresenter is filled; the delivery
        // AddressFragmentPresenter has no overload on this interface.
        injectHolder(addressPresenter);
    }
    /**
     * The overloads are picked at compile time by the argument's static type, so a variable typed
     * as some supertype not listed here matches none of them and does not compile.
     */
    default void inject(BasketOrdersPresenter basketOrdersPresenter) {
        injectBasketOrders(basketOrdersPresenter);
    }
    /**
     * Payment presenters are split: ChangePaymentSystemPresenter comes here, PaymentFinal has its
     * overload below, and PaymentFragmentPresenter has its overload on StroylandApiInjector.
     */
    default void inject(ChangePaymentSystemPresenter changePaymentSystemPresenter) {
        injectChangePaymentSystem(changePaymentSystemPresenter);
    }
    default void inject(ChooseLocationPresenter chooseLocationPresenter) {
        injectChooseLocation(chooseLocationPresenter);
    }
    default void inject(ClubCardDetailPresenter clubCardDetailPresenter) {
        injectClubCardDetail(clubCardDetailPresenter);
    }
    /**
     * Does the same work as injectDadataApi. No other API client (Aplaut, submission, Stroyland)
     * has an overload here; their child components fill them.
     */
    default void inject(DadataApi dadataApi) {
        injectDadataApi(dadataApi);
    }
    default void inject(EmailLoginFragmentPresenter emailLoginFragmentPresenter) {
        injectEmailLogin(emailLoginFragmentPresenter);
    }
    default void inject(GooglePayManager googlePayManager) {
        injectGooglePayManager(googlePayManager);
    }
    /**
     * A MainActivity-typed argument goes to the app component here, while a BaseActivity-typed one
     * needs FragmentInjector.injectBaseActivity, reached through createFragmentComponent.
     */
    default void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }
    /**
     * Covers only MainFragmentPresenter; MainFragmentPresenter2 needs injectMainFragment2 or the
     * inject(x) overload on StroylandApiInjector.
     */
    default void inject(MainFragmentPresenter mainFragmentPresenter) {
        injectMainFragment(mainFragmentPresenter);
    }
    default void inject(MarketFragmentPresenter marketFragmentPresenter) {
        injectMarket(marketFragmentPresenter);
    }
    default void inject(NewAddressFragmentPresenter newAddressFragmentPresenter) {
        injectNewAddress(newAddressFragmentPresenter);
    }
    default void inject(PaymentFinalFragmentPresenter paymentFinalFragmentPresenter) {
        injectPaymentFinal(paymentFinalFragmentPresenter);
    }
    /**
     * Both login presenters have their overloads here, while the registration and new password
     * presenters have theirs on StroylandApiInjector.
     */
    default void inject(PhoneLoginFragmentPresenter phoneLoginFragmentPresenter) {
        injectPhoneLogin(phoneLoginFragmentPresenter);
    }
    /**
     * RecoveryPresenter is the one password presenter with an overload on this interface;
     * ChangePasswordPresenter and NewPasswordFragmentPresenter have theirs on
     * StroylandApiInjector.
     */
    default void inject(RecoveryPresenter recoveryPresenter) {
        injectRecovery(recoveryPresenter);
    }
    default void inject(ScannerFragmentPresenter scannerFragmentPresenter) {
        injectScanner(scannerFragmentPresenter);
    }
    default void inject(SearchDigineticaPresenter searchDigineticaPresenter) {
        injectSearchDiginetica(searchDigineticaPresenter);
    }
    /**
     * SolutionList and Solutions come here; SolutionMainPresenter's overload is on
     * StroylandApiInjector.
     */
    default void inject(SolutionListPresenter solutionListPresenter) {
        injectSolutionList(solutionListPresenter);
    }
    default void inject(SolutionsPresenter solutionsPresenter) {
        injectSolutions(solutionsPresenter);
    }
    /**
     * Takes the activity, not the splash presenter; inject(SplashScreenPresenter) exists only on
     * StroylandApiInjector.
     */
    default void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }
}
