/*
 * Shows the user's completed orders in a refreshable list and lets the user repeat an order by
 * adding its in-stock items to the basket. Setup runs once, on the first initialization: it
 * creates a CurrentOrderFragmentPresenter, builds the adapter, wires pull-to-refresh and requests
 * orders with COMPLETE status. Results come back through the view interface callbacks. Each
 * callback checks isViewDestroyed before touching views and resets the loading indicators.
 * Navigation, errors and back handling go to the parent fragment, which is cast to OrdersFragment
 * or RouterProvider, so the fragment must be hosted inside one.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.performed

import android.graphics.Color
import android.os.Build
import android.view.View

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.PerformedOrdersAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.orders.OrdersFragment
import com.tallebex.stroyland.android.ui.fragments.orders.ResentRequestInterface
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragmentContract
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragmentPresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import io.reactivex.Single

import kotlinx.android.synthetic.main.fragment_orders_performed.*
import kotlinx.android.synthetic.main.fragment_orders_performed.view.*

class PerformedOrderFragment: BaseFragment(), BackButtonListener, CurrentOrderFragmentContract.ViewInterface, ResentRequestInterface {

    companion object {
        fun newInstance(): PerformedOrderFragment {
            return PerformedOrderFragment()
        }
    }

    // Stays null until the first initialization, so any earlier call through ?. does nothing.
    private var presenter: CurrentOrderFragmentPresenter? = null
    // Stops loadOrders from sending a second request while one is pending; the success and error
    // callbacks clear it. Refresh and reload call the presenter directly and ignore this flag.
    private var isLoading = false

    // Assigned in initPerformedComponent. onLoadOrdersListSuccess and onRepeat depend on it being
    // set first.
    private lateinit var performedOrdersAdapter: PerformedOrdersAdapter

    // Starts the adapter with an empty list, which onLoadOrdersListSuccess fills. A click opens
    // the order detail through the parent fragment, and a repeat tap filters that order's basket
    // items.
    private fun initPerformedComponent() {
        val list = ArrayList<UiCurrentOrder>()
        performed_orders_recyclerview.setVerticalLayoutManager()

        performedOrdersAdapter = PerformedOrdersAdapter(
            list = list,
            onClick = {
                (parentFragment as OrdersFragment).openOrderDetailScreen(it.id, it.payment)
            },
            onRepeat = { position ->
                val listOrder = performedOrdersAdapter.getBasketOrders(position)
                // Only items that are in stock can be ordered again
                val list = ArrayList<UiCurrentOrderBasket>()
                for (order in listOrder.orEmpty()) {
                    // Example: an order with three items where only one is in stock sends a
                    // one-item list. A null item list becomes empty through orEmpty.
                    if (order.inStock) {
                        list.add(order)
                    }
                }
                if (list.size > 0) {
                    // The progress dialog stays up until onAddAllOrderToBasketSuccess or
                    // onAddAllOrderToBasketError hides it.
                    showProgressDialog()
                    presenter?.addListOrderToBasket(BasketOrderMapper.mapBasketRepeatCurrentOrder(list))
                } else {
                    // With no item in stock, no request is sent and only an alert appears.
                    buildAlertMessage("", "Повторный заказ недоступен для выбранного города")
                }
            }
        )
        performed_orders_recyclerview.adapter = performedOrdersAdapter
    }

    // Setup runs only when isFirstInitialization is true, so rebuilding the view does not create a
    // second presenter or a second load.
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            showProgressBar(true)
            // The presenter must exist before loadOrders runs, or the ?. call there would silently
            // skip the request.
            presenter = CurrentOrderFragmentPresenter(this, stroylandApi)
            empty_orders_fragment.empty_orders_text.text = "У вас еще нет выполненных заказов"
            // From the empty state this opens main tab 1.
            shoping_button.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (baseActivity as MainActivity).navigationByTabs(1)
                }
            })
            initPerformedComponent()
            initViews()
            // Runs after the adapter is set, because the success callback writes results into the
            // adapter.
            loadOrders()
        }
    }

    private fun initViews() {
        // Uses the theme-aware getColor on API 23 and above and the older overload below that. It
        // falls back to black when there is no context.
        val red = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.resources?.getColor(R.color.colorAccent, null)
        } else {
            context?.resources?.getColor(R.color.colorAccent)
        } ?: Color.BLACK

        performed_swipe_container.setColorSchemeColors(red)
        // A swipe reloads completed orders even while a load is in progress.
        performed_swipe_container.setOnRefreshListener {
            presenter?.loadOrdersList(AppConstants.OrderStatus.COMPLETE)
        }
    }

    private fun loadOrders() {
        if (!isLoading) {
            isLoading = true
            presenter?.loadOrdersList(AppConstants.OrderStatus.COMPLETE)
        }
    }

    // Also hides the full-screen progress bar, but only while the view still exists.
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (!isViewDestroyed()) {
            progress_bar.visibility = View.GONE
        }
    }

    // After the user dismisses the alert, this switches to main tab 2.
    override fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            performed_swipe_container.isRefreshing = false
            isLoading = false
            hideProgressDialog()
            buildAlertMessage("", "Товары успешно добавлены в корзину") {
                (baseActivity as MainActivity).navigationByTabs(2, emptyArray(), true)
            }
        }
    }

    override fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            performed_swipe_container.isRefreshing = false
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    // Shows no message itself; it only resets the loading indicators and the isLoading flag.
    override fun onLoadOrdersListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            performed_swipe_container.isRefreshing = false
            isLoading = false
            showProgressBar(false)
        }
    }

    // Clears the list first, so each load replaces the contents instead of adding to them.
    override fun onLoadOrdersListSuccess(infoList: ArrayList<UiCurrentOrder>) {
        if (!isViewDestroyed()) {
            performedOrdersAdapter.clear()
            performedOrdersAdapter.addAll(infoList.iterator())
            performed_swipe_container.isRefreshing = false
            isLoading = false
            showProgressBar(false)
        }
    }

    // The empty state and the list are mutually exclusive; hideEmptyFragment reverses these three
    // settings.
    override fun showEmptyFragment() {
        if (!isViewDestroyed()) {
            showProgressBar(false)
            empty_orders_fragment.visibility = View.VISIBLE
            shoping_button.visibility = View.VISIBLE
            performed_orders_recyclerview.visibility = View.GONE
        }
    }

    override fun hideEmptyFragment() {
        if (!isViewDestroyed()) {
            empty_orders_fragment.visibility = View.GONE
            shoping_button.visibility = View.GONE
            performed_orders_recyclerview.visibility = View.VISIBLE
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            (parentFragment as OrdersFragment).hideErrorFragment()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_orders_performed
    }

    // Always consumes the back press by leaving through the parent's router.
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    // Detaching the view from the presenter is meant to keep callbacks away from a fragment that
    // is gone.
    override fun onDetach() {
        super.onDetach()
        presenterDetach()
    }

    // Passes the failed request to the parent so the parent can show the error and retry it; a
    // null request is ignored.
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            (parentFragment as OrdersFragment).showError(request)
        }
    }

    // These payment callbacks belong to the shared view interface and do nothing on this screen.
    override fun onRedirectToACS(orderId: String) {}
    override fun presenterDetach() {
        presenter?.detachView()
    }
    // Like pull-to-refresh, this skips the isLoading check.
    override fun reload() {
        if (!isViewDestroyed()) {
            presenter?.loadOrdersList(AppConstants.OrderStatus.COMPLETE)
        }
    }
    override fun onGetOrderStatusSuccess(code: Int, message: String?) {}
    override fun onSendPayInfoError(errorMessage: String, errorCode: Int) {}
    override fun onSendPayInfoSuccess() {}
}
