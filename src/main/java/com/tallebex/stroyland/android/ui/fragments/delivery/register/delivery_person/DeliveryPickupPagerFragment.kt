/*
 * Hosts the ordering screen whose tabbed pager switches between pickup and delivery, hiding the
 * bottom bar and styling the toolbar on each initialization. Callers build it with newInstance,
 * which stores the orders, user data and club card as JSON and the promocode as plain text in the
 * arguments; the companion getters read them back when the pager adapter is built. The adapter is
 * built, the tabs linked to the pager and restyled, and the tab listener attached only on first
 * initialization. Page fragments reach navigation through the public navigateTo methods, which all
 * forward to the router of a parent fragment that must implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryUserData
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.UiUtils

import ru.terrakok.cicerone.android.support.SupportAppScreen

class DeliveryPickupPagerFragment: BaseFragment(), BackButtonListener {

    companion object {
        // Keys
        private const val ORDERS_LIST_KEY = "ORDERS_LIST_KEY"
        /**
         * Argument keys; newInstance writes under them and the companion getters read from them,
         * so both sides must use the same constants.
         */
        private const val USER_DATA_KEY = "USER_DATA_KEY"
        private const val PROMOCODE = "PROMOCODE"
        private const val CLUB_CARD = "CLUB_CARD"


        fun newInstance(
            orders: ArrayList<UiBasketOrder>,
            user: UiDeliveryUserData,
            promocode: String?,
            clubCard: UiDeliveryClubCard?)
                : DeliveryPickupPagerFragment {
            // Gson serializes a null clubCard to the JSON text "null" rather than skipping it, and
            // getClubCard turns that text back into null.
            val fragment = DeliveryPickupPagerFragment()
            val ordersList = Gson().toJson(orders)
            val userDataString = Gson().toJson(user)
            val clubCardString = Gson().toJson(clubCard)

            // The promocode is stored as a raw nullable string, not JSON, so getPromocode reads it
            // without parsing.
            Bundle().apply {
                putString(ORDERS_LIST_KEY, ordersList)
                putString(USER_DATA_KEY, userDataString)
                putString(PROMOCODE, promocode)
                putString(CLUB_CARD, clubCardString)
                fragment.arguments = this
            }



            return fragment
        }

        /**
         * A missing bundle, missing key or empty string gives an empty list instead of an
         * exception; the TypeToken keeps the generic element type so Gson builds UiBasketOrder
         * items and not plain maps.
         */
        fun getOrders(bundle: Bundle?): ArrayList<UiBasketOrder> {
            val string: String = bundle?.getString(ORDERS_LIST_KEY) ?: ""
            return if (string.isNotEmpty()) {
                Gson().fromJson<ArrayList<UiBasketOrder>>(
                    string,
                    object : TypeToken<ArrayList<UiBasketOrder>>() {}.type
                )
            } else ArrayList()
        }

        fun getPromocode(bundle: Bundle?): String? {
            return bundle?.getString(PROMOCODE)
        }

        /**
         * With no stored user data this returns a freshly constructed UiDeliveryUserData, never
         * null.
         */
        fun getUserData(bundle: Bundle?): UiDeliveryUserData {
            val string: String = bundle?.getString(USER_DATA_KEY) ?: ""

            return if (string.isNotEmpty()) {
                Gson().fromJson<UiDeliveryUserData>(
                    string,
                    object : TypeToken<UiDeliveryUserData>() {}.type
                )
            } else UiDeliveryUserData()
        }

        /**
         * Returns null both when nothing was stored and when the stored text is the JSON "null"
         * written for a null club card.
         */
        fun getClubCard(bundle: Bundle?): UiDeliveryClubCard? {
            val string: String = bundle?.getString(CLUB_CARD) ?: ""
            return if (string.isNotEmpty()) {
                Gson().fromJson<UiDeliveryClubCard>(
                    string,
                    object : TypeToken<UiDeliveryClubCard>() {}.type
                )
            } else null
        }
    }

    override fun layout() = R.layout.fragment_delivery_pager

    private fun getOnTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            /**
             * Restores the unselected look: white text with the bold font.
             */
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customViewTab = tab?.customView?.findViewById<TextView>(R.id.tv_custom_tab)

                // Unselected textView
                customViewTab?.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorWhite,
                        null
                    )
                )
                customViewTab?.typeface = ResourcesCompat.getFont(requireContext(), R.font.helveticaneuecyr_bold)
            }

            /**
             * Picks the pager background from the selected tab's text: text equal to the literal
             * gets bg_left, and any other text, or a tab with no custom view, gets bg_right.
             */
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customViewTab = tab?.customView?.findViewById<TextView>(R.id.tv_custom_tab)

                // Check selected text in tab ( Delivery or pickup) then Set background for Pager
                if (customViewTab?.text == "Самовывоз") {
                    requireView().findViewById<CustomViewPager>(R.id.deliveryPager).background =
                        UiUtils.getDrawable(R.drawable.bg_left, context)
                } else {
                    requireView().findViewById<CustomViewPager>(R.id.deliveryPager).background =
                        UiUtils.getDrawable(R.drawable.bg_right, context)
                }

                // Selected bg pager and textView
                customViewTab?.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorTextViewPagerUnselected,
                        null
                    )
                )
                customViewTab?.typeface = ResourcesCompat.getFont(requireContext(), R.font.helveticaneuecyr_bold)
            }

        }
    }


    /**
     * Set up custom tabs for TabLayout
     */
    private fun setupCustomTabs() {
        // Custom View 1
        val customView = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.tab_custom_view, null)
        // The TextView itself, not its inflated parent, becomes the tab's custom view, so the
        // listener's findViewById on the custom view finds it by its own id.
        val customViewTab = customView.findViewById<TextView>(R.id.tv_custom_tab)
        // Tab 0 starts in the selected style with the left background, matching a pager that opens
        // on its first page.
        customViewTab.setText(resources.getString(R.string.pickup_text))
        customViewTab.setTextColor(
            ResourcesCompat.getColor(resources, R.color.colorTextViewPagerUnselected, null)
        )
        customViewTab.typeface = ResourcesCompat.getFont(requireContext(), R.font.helveticaneuecyr_bold)
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.customView = customViewTab


        // Custom View 2
        val customView2 = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.tab_custom_view, null)
        val customViewTab2 = customView2.findViewById<TextView>(R.id.tv_custom_tab)
        customViewTab2.setTextColor(
            ResourcesCompat.getColor(resources, R.color.colorWhite, null)
        )
        // Tab 1 starts in the unselected style: white text, with no typeface set here, until the
        // listener restyles it.
        customViewTab2.setText(resources.getString(R.string.delivery_text))
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.customView = customViewTab2

        requireView().findViewById<CustomViewPager>(R.id.deliveryPager).background =
            UiUtils.getDrawable(R.drawable.bg_left, context)
    }

    /**
     * Init main fragment
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // Toolbar and bar setup run on every initialization, while the pager work below runs only
        // on the first.
        baseActivity.setTransparentStatusBar(false,false)
        // The bottom bar is hidden only when the host activity implements
        // ActivityBottomBarInterface; other activities are left unchanged.
        if (baseActivity is ActivityBottomBarInterface) {
            val activity = baseActivity as ActivityBottomBarInterface
            activity.showBottomBar(false)
        }

        // Setup Toolbar
        requireView().findViewById<View>(R.id.deliveryToolbar)
            .setBackgroundColor(ResourcesCompat.getColor(resources, R.color.mainBlue, null))
        val typefaceBold = context?.let { ResourcesCompat.getFont(it, R.font.helveticaneuecyr_bold) }
        requireView().findViewById<View>(R.id.deliveryToolbar)
            .findViewById<TextView>(R.id.orderingToolbarTitle).typeface =
            typefaceBold
        requireView().findViewById<View>(R.id.deliveryToolbar)
            .findViewById<ImageView>(R.id.back).drawable.setTint(
            ResourcesCompat.getColor(
                resources,
                R.color.colorWhite,
                null
            )
        )
        requireView()
            .findViewById<View>(R.id.deliveryToolbar)
            .findViewById<ImageView>(R.id.back)
            .setOnClickListener {
                baseActivity.onBackPressed()
            }

        // Guards against building a second adapter and stacking duplicate tab listeners when the
        // view is initialized again.
        if (isFirstInitialization) {
            baseActivity.hideProgressDialog()

            // Set adapter for Pager
            requireView().findViewById<CustomViewPager>(R.id.deliveryPager).adapter =
                DeliveryPagerAdapter(
                    context = baseContext,
                    fm = childFragmentManager,
                    orders = getOrders(arguments),
                    user = getUserData(arguments),
                    promocode = getPromocode(arguments),
                    clubCard = getClubCard(arguments)
                ){
                    // The callback makes the pager visible, and its final expression evaluates to
                    // the current page index, or 0 when the pager is not found.
                    requireView().findViewById<CustomViewPager>(R.id.deliveryPager).visibility = View.VISIBLE
                    requireView().findViewById<CustomViewPager>(R.id.deliveryPager)?.currentItem ?: 0

                }


            // Settings for TabLayout
            requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
                requireView().findViewById<CustomViewPager>(R.id.deliveryPager)
            )

            // Custom TabLayout with custom text
            setupCustomTabs()

            // Added after the custom tabs exist so that the listener's first callbacks find the
            // custom TextViews.
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(getOnTabSelectedListener())
        }

    }


    /**
     * Each navigation method casts parentFragment to RouterProvider; a null parent or one without
     * that interface throws at the cast.
     */
    fun navigateTo(supportAppScreen: SupportAppScreen) { (parentFragment as RouterProvider).router.navigateTo(supportAppScreen) }

    /**
     * Opens the add-address screen with an empty UiNewAddressItem and 0, passing the created
     * address back through onAddressSuccess.
     */
    fun navigateToDeliveryAddAddress(onAddressSuccess: (UiNewAddressItem) -> Unit) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.AddAddressScreen(
            context,
            UiNewAddressItem(),
            0
        ) { onAddressSuccess(it) })
    }


    fun navigateToDeliveryAddress(onAddressSuccess: (UiNewAddressItem) -> Unit) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.AddressScreen(
            false,
            onAddressSuccess
        ))
    }


    /**
     * Forwards the delivery request, orders and delivery cost unchanged to the payment delivery
     * screen.
     */
    fun navigateToPaymentDeliveryScreen(data: RequestCreateOrderDeliveryParams, orders: ArrayList<UiBasketOrder>, deliveryCost: String) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.PaymentDeliveryScreen(
            data,
            orders,
            deliveryCost
        ))
    }


    fun navigateToPaymentPickupScreen(data: RequestCreateOrderPickupParams, orders: ArrayList<UiBasketOrder>) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.PaymentPickupScreen(
            data,
            orders
        ))
    }

    /**
     * Always consumes the back press by leaving through the parent router, so the activity's
     * default back handling does not run.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
