/*
 * Defines the app's navigation destinations for the Cicerone router. Each nested class extends
 * SupportAppScreen, keeps its arguments from the constructor and builds its target only when
 * getFragment or getActivityIntent is called: a fragment for most screens, an activity Intent for
 * NotificationsScreen and ChooseLocationScreen. Screens that take lambdas create the fragment
 * first and then attach the callback to that instance, so the fragment reports back to whoever
 * built the screen. The five tab-name strings at the end are shared keys: ContainerScreen matches
 * on them and passes the matched string into the tab's container. The map and market screens
 * choose between Huawei-services and Google-services fragment variants from the nullable context
 * they were given.
 */
package com.tallebex.stroyland.android

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.fragment.app.Fragment
import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderData
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocation
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.about_application.AboutApplicationFragment
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketFragment
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketHmsFragment
import com.tallebex.stroyland.android.ui.fragments.about_market.transport.TransportFragment
import com.tallebex.stroyland.android.ui.fragments.actions.action_detail.ActionDetailFragment
import com.tallebex.stroyland.android.ui.fragments.actions.action_list.ActionListFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.WebViewPrivacyPolicyFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryInfo
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.RegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.BlackFridayFilterFragment
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.detailed.BlackFridayDetailedFilterFragment
import com.tallebex.stroyland.android.ui.fragments.black_friday.main.BlackFridayMainFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.filter.FiltersFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog.CatalogFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders.SubcatalogOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.block.CardBlockFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.detail.ClubCardDetailFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.container.BasketFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.CatalogFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.FavoriteFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.MainFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.ProfileFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.address_list.AddressFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryContract
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapHmsDeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryPickupPagerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragment
import com.tallebex.stroyland.android.ui.fragments.information.InformationFragment
import com.tallebex.stroyland.android.ui.fragments.information.WebViewInformationFragment
import com.tallebex.stroyland.android.ui.fragments.main.MainFragment
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragment
import com.tallebex.stroyland.android.ui.fragments.more.MoreFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.image_viewer.ImageViewerFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment
import com.tallebex.stroyland.android.ui.fragments.orders.OrdersFragment
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragment
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragment
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragment
import com.tallebex.stroyland.android.ui.fragments.payment.web_view_payment.PaymentWebViewFragment
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import com.tallebex.stroyland.android.ui.fragments.sber_bank_secure.WebSberSecureFragment
import com.tallebex.stroyland.android.ui.fragments.scanner.ScannerFragment
import com.tallebex.stroyland.android.ui.fragments.scanner.scanner_history.ScannerHistoryFragment
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragment
import com.tallebex.stroyland.android.ui.fragments.search.search_diginetica.SearchDigineticaFragment
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainFragment
import com.tallebex.stroyland.android.ui.fragments.solutions.section_list.SolutionListFragment
import com.tallebex.stroyland.android.ui.fragments.solutions.sections.SolutionsFragment
import com.tallebex.stroyland.android.ui.fragments.webview.WebviewFragment
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiClubCards
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderPayment
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryUserData
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.ui.models.ui.UiPayStatus
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem
import com.tallebex.stroyland.android.ui.models.ui.UiSaleSection
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.utils.hms.isGmsAvailable
import com.tallebex.stroyland.android.utils.hms.isHmsAvailable
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Holds nothing itself; every screen class and tab name sits in the companion object, so the tab
 * names are read as Screens.mainTabName with no instance of Screens.
 */
class Screens {
    companion object {
        /**
         * Builds the container fragment for one bottom tab. The container receives the same tab
         * name it was matched on, so the name it holds equals one of the constants below.
         */
        class ContainerScreen(private val tabName: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // The branches compare tabName by string equality against the companion vals, top
                // to bottom. For example, "CatalogFragment" matches catalogTabName and yields
                // CatalogFragmentContainer.getNewInstance("CatalogFragment").
                return when (tabName) {
                    mainTabName -> {
                        MainFragmentContainer.getNewInstance(mainTabName)
                    }
                    catalogTabName -> {
                        CatalogFragmentContainer.getNewInstance(catalogTabName)
                    }
                    basketTabName -> {
                        BasketFragmentContainer.getNewInstance(basketTabName)
                    }
                    favoriteTabName -> {
                        FavoriteFragmentContainer.getNewInstance(favoriteTabName)
                    }
                    profileTabName -> {
                        ProfileFragmentContainer.getNewInstance(profileTabName)
                    }
                    else -> {
                        // Any name that is not one of the five constants, such as a misspelled
                        // tab, opens the main container under mainTabName instead of failing.
                        MainFragmentContainer.getNewInstance(mainTabName)
                    }
                }
            }
        }

        class MainScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return MainFragment()
            }
        }

        class CatalogScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return CatalogFragment()
            }
        }

        /**
         * Unlike SubcatalogScreen, which takes a whole UiSubcatalogItem, this screen is driven
         * only by an id string and a title string.
         */
        class SubcatalogByIdScreen(private val subcatalogId: String,
                                   private val subcatalogTitle: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // The first argument is named and the second positional. Kotlin accepts that mix
                // only while subcatalogId stays the first parameter of newInstance, so reordering
                // that factory's parameters breaks this call.
                return SubcatalogFragment.newInstance(subcatalogId = subcatalogId, subcatalogTitle)
            }
        }

        class ProfileScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ProfileFragment()
            }
        }

        /**
         * The profile's notifications buttons navigate here. The tree holds no notifications
         * screen, so this opens the system's notification settings of the app (the pushes it posts).
         */
        class NotificationsScreen : SupportAppScreen() {
            /**
             * ACTION_APP_NOTIFICATION_SETTINGS is a platform action available from API level 26.
             * EXTRA_APP_PACKAGE carries this app's package name so the settings page opens for
             * this app rather than a general list.
             */
            override fun getActivityIntent(context: Context): Intent =
                Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        }

        class MoreScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return MoreFragment()
            }
        }

        class ChooseLocationScreen : SupportAppScreen() {
            /**
             * Unlike every other screen here, this overrides getActivityIntent with a Context and returns an
             * Intent from ChooseLocation instead of a Fragment.
             */
            override fun getActivityIntent(context: Context): Intent {
                return ChooseLocation.getIntent(context)
            }
        }

        class BasketScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return BasketFragment()
            }
        }

        class MarketScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return MarketFragment()
            }
        }

        class InformationScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return InformationFragment()
            }
        }

        /**
         * Takes the same two strings as WebScreen but opens WebViewInformationFragment. Choose
         * between the two by the fragment wanted, since their constructors look identical.
         */
        class LinkScreen(private val name: String,
                         private val link: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return WebViewInformationFragment.newInstance(name, link)
            }
        }

        /**
         * The callbacks go straight into the factory call instead of being set on the fragment
         * afterwards. onSuccessListener defaults to a no-op, so callers that only care about the
         * finish event may leave it out.
         */
        class SberSecureScreen(private val orderId: String,
                               private val onFinishListener: () -> Unit,
                               private val onSuccessListener: () -> Unit = {}) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return WebSberSecureFragment.newInstance(orderId, onFinishListener, onSuccessListener)
            }
        }

        class WebScreen(private val name: String,
                        private val link: String) : SupportAppScreen() {
            /**
             * Passes name and link by parameter name, so the order of parameters in
             * WebViewPrivacyPolicyFragment.newInstance does not matter here.
             */
            override fun getFragment(): Fragment {
                return WebViewPrivacyPolicyFragment.newInstance(name = name, link = link)
            }
        }

        class ActionDetailScreen(private val id: Int,
                                 private val name: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ActionDetailFragment.newInstance(id, name)
            }
        }

        class AboutMarketScreen(
            private val context: Context?,
            private val market: UiMarket,
            private val location: Location?,
        ) : SupportAppScreen() {
            /**
             * The when yields the companion object of the chosen fragment class, and newInstance
             * is called on whichever one is picked. HMS is tested first, so a device reporting
             * both Huawei and Google services gets AboutMarketHmsFragment. The GMS branch and the
             * fallback branch pick the same class.
             */
            override fun getFragment(): Fragment = when {
                context.isHmsAvailable() -> AboutMarketHmsFragment
                context.isGmsAvailable() -> AboutMarketFragment
                else -> AboutMarketFragment
            }.newInstance(market, location) as Fragment
        }

        class AboutMarketIdScreen(
            private val context: Context?,
            private val id: Int
        ) : SupportAppScreen() {
            /**
             * Uses the same HMS-then-GMS selection as AboutMarketScreen, but calls the factory
             * overload that takes only a market id. The fragment therefore works from the id, not
             * from a ready UiMarket and location.
             */
            override fun getFragment(): Fragment = when {
                context.isHmsAvailable() -> AboutMarketHmsFragment
                context.isGmsAvailable() -> AboutMarketFragment
                else -> AboutMarketFragment
            }.newInstance(id) as Fragment
        }

        class TransportScreen(private val routes: ArrayList<String>) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return TransportFragment.newInstance(routes)
            }
        }

        class PersonalInfoScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return PersonalInfoFragment()
            }
        }

        class SubcatalogScreen(private val category: UiSubcatalogItem) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return SubcatalogOrdersFragment.newInstance(category = category)
            }
        }

        /**
         * showReviews defaults to false, so callers that do not pass it get the fragment with that
         * flag off.
         */
        class OrderInfoScreen(private val data: String,
                              private val showReviews: Boolean = false) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return OrderInfoFragment.newInstance(data, showReviews)
            }
        }

        class FavoriteScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return FavoriteFragment()
            }
        }

        /**
         * orderId may be null and is forwarded unchanged, together with the type string, to
         * QuestionFragment.getNewInstance.
         */
        class QuestionScreen(private val orderId: String?,
                             private val type: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return QuestionFragment.getNewInstance(orderId, type)
            }
        }

        class FeedbackScreen(private val orderId: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return FeedbackFragment.getNewInstance(orderId)
            }
        }

        class FiltersScreen(private val sectionId: String,
                            private val filtersRequest: HashMap<String, Any>,
                            private val onFiltersAction: ((HashMap<String, Any>) -> Unit)) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // filtersRequest is handed to the fragment, and the callback is set on the same
                // instance.
                return FiltersFragment.newInstance(sectionId, filtersRequest).apply {
                    // The this@FiltersScreen label is required. Inside apply, a bare
                    // onFiltersAction resolves to the fragment's own property, so without the
                    // label the property would be assigned to itself and the screen's callback
                    // would never be attached.
                    onFiltersAction = this@FiltersScreen.onFiltersAction
                }
            }
        }

        class ImageViewerScreen(private val imageList: ArrayList<String>, private val position: Int) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ImageViewerFragment.newInstance(imageList, position)
            }
        }

        class SearchDigineticaScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // Opens the same fragment as SearchQueryScreen, but always with an empty query
                // string instead of text supplied by the caller.
                return SearchDigineticaFragment.newInstance("")
            }
        }

        class DeliveryPickupScreen(
            private val orders: ArrayList<UiBasketOrder>,
            private val user: UiDeliveryUserData,
            private val comment: String?,
            private val clubCard: UiDeliveryClubCard?
        ) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return DeliveryPickupPagerFragment.newInstance(orders, user, comment, clubCard)
            }
        }

        /**
         * showSearch goes into the factory. The address callback is attached only after the
         * fragment has been created.
         */
        class AddressScreen(private val showSearch: Boolean,
                            private val onAddressSuccess: ((UiNewAddressItem) -> Unit)) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return AddressFragment
                    .newInstance(showSearch)
                    .apply {
                        // The fragment's onAddressSuccess gets a wrapper that forwards each picked
                        // UiNewAddressItem to this screen's callback. The label picks the screen's
                        // field, because the fragment's property has the same name.
                        onAddressSuccess = {
                            this@AddressScreen.onAddressSuccess.invoke(it)
                        }
                    }
            }
        }

        class PaymentDeliveryScreen(private val delivery: RequestCreateOrderDeliveryParams,
                                    private val orders: ArrayList<UiBasketOrder>,
                                    private val deliveryCost: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // PaymentFragment.newInstance is overloaded. This delivery form takes the delivery
                // params plus a deliveryCost string, which PaymentPickupScreen does not supply.
                return PaymentFragment.newInstance(delivery, orders, deliveryCost)
            }
        }

        class PaymentPickupScreen(private val pickup: RequestCreateOrderPickupParams,
                                  private val orders: ArrayList<UiBasketOrder>) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // The same factory name resolves by argument type to the pickup overload, which
                // takes no delivery cost.
                return PaymentFragment.newInstance(pickup, orders)
            }
        }

        class PaymentFinalDeliveryScreen(private val delivery: RequestCreateOrderDeliveryParams,
                                         private val order: CreateOrderData,
                                         private val payStatus: UiPayStatus) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // The final-payment screens differ only in the params type. Kotlin overload
                // resolution on RequestCreateOrderDeliveryParams versus
                // RequestCreateOrderPickupParams chooses which PaymentFinalFragment.newInstance
                // runs.
                return PaymentFinalFragment.newInstance(delivery, order, payStatus)
            }
        }

        class PaymentFinalPickupScreen(private val pickup: RequestCreateOrderPickupParams,
                                       private val order: CreateOrderData,
                                       private val payStatus: UiPayStatus) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return PaymentFinalFragment.newInstance(pickup, order, payStatus)
            }
        }

        /**
         * onBackPressed is nullable and defaults to null, whereas onPaymentSuccess defaults to a
         * non-null no-op. A caller may therefore omit both, and the fragment still gets a callable
         * success handler.
         */
        class PaymentWebScreen(private val paymentLink: String,
                               private val onBackPressed: (() -> Unit)? = null,
                               private val onPaymentSuccess: () -> Unit = {}) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // Only the link goes through the factory. Both callbacks are set on the created
                // instance, and the labels refer to the screen's values because the fragment has a
                // property with the same name as onPaymentSuccess.
                return PaymentWebViewFragment.newInstance(paymentLink)
                    .apply {
                        onPaymentSuccess = this@PaymentWebScreen.onPaymentSuccess
                        // The fragment's back handler is a different property, mOnBackPressed, and
                        // receives the possibly-null lambda as it is.
                        mOnBackPressed = this@PaymentWebScreen.onBackPressed
                    }
            }
        }

        class OrdersScreen(private val status: Int) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return OrdersFragment.newInstance(status)
            }
        }

        class OrderDetailScreen(private val orderId: String,
                                private val payment: List<UiCurrentOrderPayment>,
                                private val onChangeSuccess: ((UiPaySystemItem, String) -> Unit))
            : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return OrderDetailFragment
                    .getNewInstance(orderId, payment)
                    .apply {
                        // The lambda's orderId parameter shadows the screen's orderId field. The
                        // value forwarded to onChangeSuccess is the one the fragment reports, not
                        // the id this screen was built with.
                        onSuccess = { newPaySystem, orderId ->
                            onChangeSuccess.invoke(newPaySystem, orderId)
                        }
                    }
            }
        }

        class ScannerScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ScannerFragment()
            }
        }

        class ScannerHistoryScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ScannerHistoryFragment()
            }
        }

        class CompareOrdersScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return CompareOrdersFragment()
            }
        }

        /**
         * isPickup is forwarded alongside orders, address and clubCard. address and clubCard may
         * both be null.
         */
        class DeliveryPersonScreen(private val orders: ArrayList<UiBasketOrder>,
                                   private val address: String?,
                                   private val clubCard: UiDeliveryClubCard?,
                                   private val isPickup: Boolean) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return DeliveryPersonFragment.newInstance(orders, address, clubCard, isPickup)
            }
        }

        class AuthorizationScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return AuthorizationFragment()
            }
        }

        class RecoveryScreen(private val recoveryInfo: RecoveryInfo) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return RecoveryFragment(recoveryInfo)
            }
        }

        class RegistrationScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return RegistrationFragment()
            }
        }

        /**
         * The phone string is the only input handed to NewPasswordFragment.
         */
        class NewPasswordScreen(private val phone: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return NewPasswordFragment.newInstance(phone)
            }
        }

        /**
         * Same fragment as SearchDigineticaScreen, but it starts with the caller's searchText as
         * its query.
         */
        class SearchQueryScreen(private val searchText: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return SearchDigineticaFragment.newInstance(searchText)
            }
        }

        class SearchMoreResultsScreen(private val searchText: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return SearchMoreResultsFragment.newInstance(searchText)
            }
        }

        class ActionListScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ActionListFragment()
            }
        }

        class ChangePasswordScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ChangePasswordFragment()
            }
        }

        class SolutionsScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return SolutionsFragment()
            }
        }

        class SolutionListScreen(private val id: Int, private val title: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return SolutionListFragment.newInstance(id, title)
            }
        }

        /**
         * Forwards id, title and description positionally, in that order, to
         * SolutionMainFragment.newInstance.
         */
        class SolutionMainScreen(private val id: Int,
                                 private val title: String,
                                 private val description: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return SolutionMainFragment.newInstance(id, title, description)
            }
        }

        class NewAddressScreen(private val address: String,
                               private val onSearchResult: ((UiNewAddressItem) -> Unit)) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return NewAddressFragment
                    .newInstance(address)
                    .apply {
                        // Here the callback is set through a setter function taking a trailing
                        // lambda rather than by property assignment. The wrapper forwards each
                        // result to onSearchResult.
                        setOnSearchSuccess {
                            onSearchResult.invoke(it)
                        }
                    }
            }
        }

        /**
         * Both flags default to false, so a plain ClubCardRegistrationScreen() opens the fragment
         * with neither the quick-registration flag nor the marketing flag set.
         */
        class ClubCardRegistrationScreen(private val isQuickRegistration: Boolean = false,
                                         private val isMarketing: Boolean = false) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ClubCardRegistrationFragment
                    .newInstance(isQuickRegistration, isMarketing)
            }
        }

        class ClubCardPersonalDataScreen(private val onDataUpdateSuccess: () -> Unit) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ClubCardPersonalDataFragment()
                    .apply {
                        // The label is required for the same reason as in AddressScreen: inside
                        // apply, a bare onDataUpdateSuccess names the fragment's property, not the
                        // screen's callback.
                        onDataUpdateSuccess = {
                            this@ClubCardPersonalDataScreen.onDataUpdateSuccess.invoke()
                        }
                    }
            }
        }

        /**
         * With no arguments it opens CardAttachFragment with a null card number and add mode off.
         */
        class ClubCardScreen(
            private val cardNumber: String? = null,
            private val isAddMode: Boolean = false
        ) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return CardAttachFragment.newInstance(cardNumber, isAddMode)
            }
        }

        class ClubCardDetailScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ClubCardDetailFragment()
            }
        }

        class ClubCardMainScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ClubCardMainFragment()
            }
        }

        class AboutApplicationScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return AboutApplicationFragment()
            }
        }

        /**
         * cards may be null and is passed as it is to CardBlockFragment.newInstance, just as
         * ClubCardInfoScreen passes its nullable card.
         */
        class CardBlockScreen(private val cards: UiClubCards?) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return CardBlockFragment.newInstance(cards)
            }
        }

        class ClubCardInfoScreen(private val card: UiClubCard?) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return ClubCardInfoFragment.newInstance(card)
            }
        }

        class WebviewScreen(private val url: String) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return WebviewFragment.newInstance(url)
            }
        }

        /**
         * Every parameter except context has a default. With no other arguments, the map fragment
         * starts from an empty UiNewAddressItem() at zoom 8 with search off, and picked addresses
         * go to a no-op callback.
         */
        class AddAddressScreen(
            private val context: Context?,
            private val daDataItem: UiNewAddressItem = UiNewAddressItem(),
            private val zoom: Int = 8,
            private val isSearchEnabled: Boolean = false,
            private val onAddressSuccess: ((UiNewAddressItem) -> Unit) = {}
        ) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // Declared without initializers and assigned exactly once in each when branch. The
                // compiler allows assigning these vals inside also because also is declared to run
                // its block exactly once. A branch that skipped either assignment would not
                // compile.
                val fragment: BaseFragment
                // The same fragment object is held under two types: BaseFragment for the return
                // value, and the map contract's ViewInterface so the callback can be set without
                // knowing which map class was built.
                val mapFragmentInterface: MapDeliveryContract.ViewInterface
                when {
                    // HMS is checked before GMS, so a device reporting both gets
                    // MapHmsDeliveryFragment. The GMS branch and the final else branch both build
                    // MapDeliveryFragment with the same arguments.
                    context.isHmsAvailable() -> {
                        MapHmsDeliveryFragment
                            .newInstance(daDataItem, zoom, isSearchEnabled)
                            .also {
                                fragment = it
                                mapFragmentInterface = it
                            }
                    }
                    context.isGmsAvailable() -> {
                        MapDeliveryFragment
                            .newInstance(daDataItem, zoom, isSearchEnabled)
                            .also {
                                fragment = it
                                mapFragmentInterface = it
                            }
                    }
                    else -> {
                        MapDeliveryFragment
                            .newInstance(daDataItem, zoom, isSearchEnabled)
                            .also {
                                fragment = it
                                mapFragmentInterface = it
                            }
                    }
                }

                // The callback is set once through the contract interface, so it applies to
                // whichever map fragment was chosen. It forwards each address to this screen's
                // onAddressSuccess.
                mapFragmentInterface.onAddressSuccess = {
                    onAddressSuccess.invoke(it)
                }

                // Returns the same instance that just received the callback through
                // mapFragmentInterface.
                return fragment
            }
        }

        class BlackFridayMainScreen : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return BlackFridayMainFragment()
            }
        }

        class BlackFridayFilterScreen(
            private val sections: List<UiSaleSection>,
            private val properties: List<String>,
            private val selectedIndex: Int,
            private val onApply: () -> Unit,
        ) : SupportAppScreen() {
            override fun getFragment(): Fragment {
                return BlackFridayFilterFragment.newInstance(sections, properties, selectedIndex)
                    .apply {
                        // The names differ here (onApply versus onApplyFilters), so no label is
                        // needed. The screen's lambda is assigned directly instead of being
                        // wrapped.
                        onApplyFilters = onApply
                    }
            }
        }

        class FilterDetailScreen(
            private val sectionId: String,
            private val filtersId: String,
            private val properties: List<String>
        ) : SupportAppScreen() {
            /**
             * Forwards sectionId, filtersId and properties to
             * BlackFridayDetailedFilterFragment.newInstance and attaches no callback.
             */
            override fun getFragment(): Fragment {
                return BlackFridayDetailedFilterFragment
                    .newInstance(sectionId, filtersId, properties)
            }
        }

        /**
         * These are plain vals, not const, and each string equals the simple name of the matching
         * tab fragment class. ContainerScreen matches on these exact values, so changing one
         * changes which input selects that tab.
         */
        val mainTabName = "MainFragment"
        val catalogTabName = "CatalogFragment"
        val basketTabName = "BasketFragment"
        val profileTabName = "ProfileFragment"
        val favoriteTabName = "FavoriteFragment"
    }
}
