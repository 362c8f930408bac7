/*
 * Child component for the StroylandApi client, returned by
 * PresenterInjector.createStroylandApiComponent. Its one abstract method fills a StroylandApi.
 * Every other method is a default that fetches the app component from
 * StroylandApp.Companion.getAppComponent() and forwards the argument to the matching injectXxx
 * there, so holding this component is enough to fill the presenters listed. Nothing is cached:
 * each call looks up the app component again, so these calls depend on the app component being
 * available at the moment they run.
 */
package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.StroylandApp;
import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.di.modules.ActivityModule;
import com.tallebex.stroyland.android.ui.activities.splash.SplashScreenPresenter;
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketPresenter;
import com.tallebex.stroyland.android.ui.fragments.actions.action_detail.ActionDetailFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.actions.action_list.ActionListFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragmentPresenter;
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
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainPresenter;
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderPresenter;
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.address_list.AddressFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.PickupFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.information.InformationPresenter;
import com.tallebex.stroyland.android.ui.fragments.main2.MainFragmentPresenter2;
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
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoPresenter;
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.search.search_result.SearchResultsPresenter;
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainPresenter;

public interface StroylandApiInjector {
    /**
     * The only abstract method, and so the only one answered by this component's own bindings,
     * which were built from the NetworkModule2 given to createStroylandApiComponent; the defaults
     * below never touch this instance.
     */
    void injectStroylandApi(StroylandApi stroylandApi);

    /**
     * Presenters and fragment components asked of the main component come from the app component
     * it was created from: the same injectXxx methods, the same app-wide objects.
     */
    default FragmentInjector plus(ActivityModule activityModule) {
        // Callers that hold only this component can still get fragment injection; the
        // ActivityModule is passed through unchanged.
        return StroylandApp.Companion.getAppComponent().createFragmentComponent(activityModule);
    }
    /**
     * Each overload below is picked at compile time by the argument's static type and calls the
     * PresenterInjector method for that same type. None of these types has an inject(x) overload
     * on PresenterInjector, so for them this is the only short form.
     */
    default void inject(AboutMarketPresenter aboutMarketPresenter) {
        StroylandApp.Companion.getAppComponent().injectAboutMarket(aboutMarketPresenter);
    }
    /**
     * The action detail and list presenters are each forwarded once; like every default here, the
     * method returns nothing and makes no check on the argument before passing it on.
     */
    default void inject(ActionDetailFragmentPresenter actionDetailFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectActionDetail(actionDetailFragmentPresenter);
    }
    default void inject(ActionListFragmentPresenter actionListFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectActionList(actionListFragmentPresenter);
    }
    /**
     * The delivery address list presenter, not the taldavel AddressPresenter; the latter's
     * overload is on PresenterInjector and goes to injectHolder.
     */
    default void inject(AddressFragmentPresenter addressFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectAddress(addressFragmentPresenter);
    }
    /**
     * BasketFragmentPresenter goes to injectBasket; BasketOrdersPresenter has its overload on
     * PresenterInjector.
     */
    default void inject(BasketFragmentPresenter basketFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectBasket(basketFragmentPresenter);
    }
    /**
     * Both black friday presenters can be reached only by inject(x) here or by their injectXxx
     * names on PresenterInjector.
     */
    default void inject(BlackFridayFilterPresenter blackFridayFilterPresenter) {
        StroylandApp.Companion.getAppComponent().injectBlackFridayFilter(blackFridayFilterPresenter);
    }
    default void inject(BlackFridayMainPresenter blackFridayMainPresenter) {
        StroylandApp.Companion.getAppComponent().injectBlackFridayMain(blackFridayMainPresenter);
    }
    /**
     * Card attach and block, and the four ClubCard presenters below, are filled from here.
     * ClubCardDetailPresenter is the one club card presenter whose overload sits on
     * PresenterInjector instead.
     */
    default void inject(CardAttachPresenter cardAttachPresenter) {
        StroylandApp.Companion.getAppComponent().injectCardAttach(cardAttachPresenter);
    }
    default void inject(CardBlockPresenter cardBlockPresenter) {
        StroylandApp.Companion.getAppComponent().injectCardBlock(cardBlockPresenter);
    }
    default void inject(ChangePasswordPresenter changePasswordPresenter) {
        StroylandApp.Companion.getAppComponent().injectChangePassword(changePasswordPresenter);
    }
    default void inject(ClubCardInfoPresenter clubCardInfoPresenter) {
        StroylandApp.Companion.getAppComponent().injectClubCardInfo(clubCardInfoPresenter);
    }
    default void inject(ClubCardMainPresenter clubCardMainPresenter) {
        StroylandApp.Companion.getAppComponent().injectClubCardMain(clubCardMainPresenter);
    }
    default void inject(ClubCardPersonalDataPresenter clubCardPersonalDataPresenter) {
        StroylandApp.Companion.getAppComponent().injectClubCardPersonalData(clubCardPersonalDataPresenter);
    }
    default void inject(ClubCardRegistrationPresenter clubCardRegistrationPresenter) {
        StroylandApp.Companion.getAppComponent().injectClubCardRegistration(clubCardRegistrationPresenter);
    }
    /**
     * CompareOrderPresenter and CompareOrdersPresenter are separate types, one per overload, and
     * each is sent to its own method on the app component.
     */
    default void inject(CompareOrderPresenter compareOrderPresenter) {
        StroylandApp.Companion.getAppComponent().injectCompareOrder(compareOrderPresenter);
    }
    default void inject(CompareOrdersPresenter compareOrdersPresenter) {
        StroylandApp.Companion.getAppComponent().injectCompareOrders(compareOrdersPresenter);
    }
    /**
     * DeliveryFragmentPresenter, DeliveryPersonFragmentPresenter and PickupFragmentPresenter,
     * further down, are each forwarded separately; the new address presenter from the delivery
     * packages has its overload on PresenterInjector.
     */
    default void inject(DeliveryFragmentPresenter deliveryFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectDelivery(deliveryFragmentPresenter);
    }
    default void inject(DeliveryPersonFragmentPresenter deliveryPersonFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectDeliveryPerson(deliveryPersonFragmentPresenter);
    }
    /**
     * The entity and private registration presenters are both here, while the email and phone
     * login presenters are on PresenterInjector.
     */
    default void inject(EntityRegistrationFragmentPresenter entityRegistrationFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectEntityRegistration(entityRegistrationFragmentPresenter);
    }
    /**
     * The favorite screen presenter and the common favorite orders presenter are two types sent to
     * two different target methods.
     */
    default void inject(FavoriteFragmentPresenter favoriteFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectFavorite(favoriteFragmentPresenter);
    }
    default void inject(FavoriteOrdersPresenter favoriteOrdersPresenter) {
        StroylandApp.Companion.getAppComponent().injectFavoriteOrders(favoriteOrdersPresenter);
    }
    default void inject(FiltersFragmentPresenter filtersFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectFilters(filtersFragmentPresenter);
    }
    default void inject(InformationPresenter informationPresenter) {
        StroylandApp.Companion.getAppComponent().injectInformation(informationPresenter);
    }
    /**
     * Only the main2 presenter is here; inject(MainFragmentPresenter) lives on PresenterInjector.
     */
    default void inject(MainFragmentPresenter2 mainFragmentPresenter2) {
        StroylandApp.Companion.getAppComponent().injectMainFragment2(mainFragmentPresenter2);
    }
    default void inject(MapDeliveryPresenter mapDeliveryPresenter) {
        StroylandApp.Companion.getAppComponent().injectMapDelivery(mapDeliveryPresenter);
    }
    /**
     * The market list and map presenters are here, but MarketFragmentPresenter itself has its
     * overload on PresenterInjector.
     */
    default void inject(MarketListFragmentPresenter marketListFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectMarketList(marketListFragmentPresenter);
    }
    default void inject(MarketMapFragmentPresenter marketMapFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectMarketMap(marketMapFragmentPresenter);
    }
    default void inject(MoreFragmentPresenter moreFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectMore(moreFragmentPresenter);
    }
    /**
     * New password presenter; RecoveryPresenter, from the same authorization package tree, is on
     * PresenterInjector.
     */
    default void inject(NewPasswordFragmentPresenter newPasswordFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectNewPassword(newPasswordFragmentPresenter);
    }
    /**
     * Order detail and the three order_info presenters are filled from here; the current order
     * presenter uses the named method at the end.
     */
    default void inject(OrderDetailFragmentPresenter orderDetailFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectOrderDetail(orderDetailFragmentPresenter);
    }
    default void inject(OrderInfoDescriptionPresenter orderInfoDescriptionPresenter) {
        StroylandApp.Companion.getAppComponent().injectOrderInfoDescription(orderInfoDescriptionPresenter);
    }
    default void inject(OrderInfoFragmentPresenter orderInfoFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectOrderInfo(orderInfoFragmentPresenter);
    }
    default void inject(OrderInfoReviewsPresenter orderInfoReviewsPresenter) {
        StroylandApp.Companion.getAppComponent().injectOrderInfoReviews(orderInfoReviewsPresenter);
    }
    /**
     * PaymentFragmentPresenter goes to injectPayment; the PaymentFinal and ChangePaymentSystem
     * presenters have their overloads on PresenterInjector.
     */
    default void inject(PaymentFragmentPresenter paymentFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectPayment(paymentFragmentPresenter);
    }
    /**
     * The profile and personal info presenters come here, while their fragments are filled through
     * FragmentInjector.
     */
    default void inject(PersonalInfoPresenter personalInfoPresenter) {
        StroylandApp.Companion.getAppComponent().injectPersonalInfo(personalInfoPresenter);
    }
    default void inject(PickupFragmentPresenter pickupFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectPickup(pickupFragmentPresenter);
    }
    default void inject(PrivateRegistrationFragmentPresenter privateRegistrationFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectPrivateRegistration(privateRegistrationFragmentPresenter);
    }
    default void inject(ProfileFragmentPresenter profileFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectProfile(profileFragmentPresenter);
    }
    /**
     * Search results and more results are here; the diginetica search presenter's overload is on
     * PresenterInjector.
     */
    default void inject(SearchMoreResultsFragmentPresenter searchMoreResultsFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectSearchMoreResults(searchMoreResultsFragmentPresenter);
    }
    default void inject(SearchResultsPresenter searchResultsPresenter) {
        StroylandApp.Companion.getAppComponent().injectSearchResults(searchResultsPresenter);
    }
    /**
     * Covers only SolutionMainPresenter; the section list and sections presenters have their
     * overloads on PresenterInjector.
     */
    default void inject(SolutionMainPresenter solutionMainPresenter) {
        StroylandApp.Companion.getAppComponent().injectSolutionMain(solutionMainPresenter);
    }
    /**
     * Splash presenter; the SplashActivity overload is on PresenterInjector.
     */
    default void inject(SplashScreenPresenter splashScreenPresenter) {
        StroylandApp.Companion.getAppComponent().injectSplashScreen(splashScreenPresenter);
    }
    /**
     * Subcatalog orders go to the app component, not to the CatalogPresenterInjector child, which
     * takes only the main catalog and subcatalog presenters.
     */
    default void inject(SubcatalogOrdersPresenter subcatalogOrdersPresenter) {
        StroylandApp.Companion.getAppComponent().injectSubcatalogOrders(subcatalogOrdersPresenter);
    }
    /**
     * These types have named methods instead of inject(x): no inject overload is declared for
     * them, so callers use injectCurrentOrderPresenter, injectQuestionPresenter and
     * injectFeedbackPresenter.
     */
    default void injectCurrentOrderPresenter(CurrentOrderFragmentPresenter currentOrderFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectCurrentOrder(currentOrderFragmentPresenter);
    }
    /**
     * The question and feedback screens themselves are filled by
     * FragmentInjector.injectQuestionFragment and injectFeedbackFragment, apart from these
     * presenter calls.
     */
    default void injectQuestionPresenter(QuestionFragmentPresenter questionFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectQuestion(questionFragmentPresenter);
    }
    default void injectFeedbackPresenter(FeedbackFragmentPresenter feedbackFragmentPresenter) {
        StroylandApp.Companion.getAppComponent().injectFeedback(feedbackFragmentPresenter);
    }
}
