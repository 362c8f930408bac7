/*
 * Sets up the orders screen: a toolbar with a back button, and a tab layout bound to a pager of
 * order lists that opens on the tab index passed in the arguments. All navigation, including back,
 * order detail, payment web page and Sber screen, goes through the parent fragment's router, so
 * the parent must implement RouterProvider or the cast throws. Errors appear as a dialog whose
 * retry reloads the pager's orders only when no request was passed.
 */
package com.tallebex.stroyland.android.ui.fragments.orders

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.mvp.ErrorViewInterface
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.view_pager.OrdersPagerAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderPayment
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem
import com.tallebex.stroyland.android.utils.CustomViewPager
import io.reactivex.Single

class OrdersFragment : BaseFragment(), BackButtonListener, ErrorViewInterface {

    companion object {
        /**
         * Argument key for the starting tab index that initialization reads.
         */
        const val INDEX = "INDEX"

        /**
         * For example, newInstance(1) stores 1 under INDEX, so the pager opens on its second page.
         */
        fun newInstance(tabIndex: Int): OrdersFragment {
            val fragment = OrdersFragment()

            val args = Bundle()
            args.putInt(INDEX, tabIndex)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned on every initialization call, so it must not be read before the first one.
     */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * Always consumes the back press and leaves the screen through the parent router.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    //region override BaseFragment
    override fun layout(): Int {
        return R.layout.fragment_orders
    }

    /**
     * The toolbar is rebuilt on every call, but the adapter, tabs and starting page are set only
     * the first time, so later calls keep the selected page.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(true)

        val topBar = requireView().findViewById<View>(R.id.orders_toolbar)
        toolBarBtnHolder = ToolBarRightLeftBtnHolder(topBar)
        toolBarBtnHolder.setTopMarginVisibility(true)
        toolBarBtnHolder.setTitle(getString(R.string.orders_screen_title))
        toolBarBtnHolder.setLeftButtonEnable()
        toolBarBtnHolder.setLeftListener { onBackPressed() }

        if (isFirstInitialization) {
            // Missing arguments or a missing key both fall back to 0, the first tab.
            val index = arguments?.getInt(INDEX, 0) ?: 0
            val vpMain = requireView().findViewById<CustomViewPager>(R.id.orders_view_pager)
            vpMain.adapter = OrdersPagerAdapter(
                baseContext,
                this@OrdersFragment.childFragmentManager,
                requireView().findViewById(R.id.orders_view_pager)
            ) {
                // Current page of the pager, or the first one if it is gone
                requireView().findViewById<CustomViewPager>(R.id.orders_view_pager)?.currentItem ?: 0
            }
            // Tabs are filled from the pager's adapter, so this must come after the adapter is
            // assigned.
            requireView().findViewById<TabLayout>(R.id.orders_tab_layout)
                .setupWithViewPager(requireView().findViewById(R.id.orders_view_pager))
            requireView().findViewById<CustomViewPager>(R.id.orders_view_pager)
                .setCurrentItem(index)

        }


    }
    //endregion

    //region Navigation
    fun openOrderDetailScreen(
        orderId: String,
        payment: List<UiCurrentOrderPayment>,
        onChangeSuccess: (UiPaySystemItem, String) -> Unit = { _, _ -> }
    ) {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.OrderDetailScreen(orderId, payment, onChangeSuccess)
        )
    }

    /**
     * The payment screen's callback always passes true to isResult, whatever outcome it reports.
     */
    fun openPaymentWebViewFragmentScreen(fullUrl: String, isResult: (Boolean) -> Unit) {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.PaymentWebScreen(fullUrl) { isResult.invoke(true) }
        )
    }

    fun closeWebView() {
        (parentFragment as RouterProvider).router.exit()
    }

    fun openSberWebView(orderId: String, onFinishListener: () -> Unit) {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.SberSecureScreen(orderId, onFinishListener)
        )
    }
    //endregion

    //region ErrorFragments
    override fun <T> showError(request: Single<T>?) {
        // A destroyed view would make requireView throw, so no dialog is shown then.
        if(!isViewDestroyed()) {
            showErrorDialog(false, request) {
                val viewPagerMain = requireView().findViewById<CustomViewPager>(R.id.orders_view_pager)
                // Retry reloads the orders only when no request was given and the adapter exists.
                if (viewPagerMain.adapter != null && request == null) (viewPagerMain.adapter as OrdersPagerAdapter).reloadOrders()
            }
        }
    }

    override fun hideErrorFragment() {
        // Same guard as showError, since a destroyed view has no dialog to hide.
        if(!isViewDestroyed()) {
            hideErrorDialog()
        }
    }
    //endregion
}
