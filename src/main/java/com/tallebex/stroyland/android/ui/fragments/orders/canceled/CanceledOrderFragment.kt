/*
 * Shows the user's canceled orders in a pull-to-refresh list and lets them repeat an order by
 * putting its in-stock items back into the basket. On first initialization it creates a
 * CurrentOrderFragmentPresenter and asks it for CANCELED orders. Results come back through the
 * view-interface callbacks, which refill the adapter or switch between the list and the empty
 * placeholder. The isLoading flag stops loadOrders from starting a second load until a success or
 * error callback clears it. Opening order details, showing errors and back navigation are passed
 * to the parent fragment, so the casts need the parent to be an OrdersFragment and a
 * RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.canceled

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.CanceledOrdersAdapter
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

class CanceledOrderFragment : BaseFragment(),
    BackButtonListener,
    CurrentOrderFragmentContract.ViewInterface,
    ResentRequestInterface {

    /**
     * Created only when isFirstInitialization is true, so every use goes through ?. and does
     * nothing before then.
     */
    private var presenter: CurrentOrderFragmentPresenter? = null
    /**
     * Set only by loadOrders and cleared by the list and basket callbacks; pull-to-refresh and
     * reload do not check or set it.
     */
    private var isLoading = false
    /**
     * Assigned in initCanceledComponent, which initialization calls before loadOrders, so the
     * adapter exists before onLoadOrdersListSuccess can use it.
     */
    private lateinit var canceledOrdersAdapter: CanceledOrdersAdapter

    companion object {
        fun newInstance(): CanceledOrderFragment {
            return CanceledOrderFragment()
        }
    }

    private fun initCanceledComponent() {
        // Starts empty; onLoadOrdersListSuccess fills it later through the adapter's clear and
        // addAll.
        val orders = ArrayList<UiCurrentOrder>()
        //Canceled orders adapter
        requireView().findViewById<RecyclerView>(R.id.canceledOrdersRecyclerview).setVerticalLayoutManager()
        // The first lambda opens the details of the tapped order; the second repeats the order's
        // items into the basket.
        canceledOrdersAdapter = CanceledOrdersAdapter(orders, { order ->
            (parentFragment as OrdersFragment).openOrderDetailScreen(order.id, order.payment)
        }, {
            val orderList = ArrayList<UiCurrentOrderBasket>()
            // If getBasketOrders returns null, orderList stays empty and the alert branch below
            // runs.
            canceledOrdersAdapter.getBasketOrders(it)?.forEach { order ->
                val currentOrder = order as UiCurrentOrderBasket
                // Only in-stock items are kept. For example, an order with three items of which
                // one is in stock sends a one-item list.
                if (currentOrder.inStock) {
                    orderList.add(currentOrder)
                }
            }
            // When no item is in stock, no request is made and an alert says that a repeat order
            // is not available for the selected city.
            if (orderList.size > 0) {
                // The dialog is closed by hideProgressDialog in either onAddAllOrderToBasket
                // callback.
                showProgressDialog()
                presenter?.addListOrderToBasket(BasketOrderMapper.mapBasketRepeatCurrentOrder(orderList))
            } else {
                buildAlertMessage("", "Повторный заказ недоступен для выбранного города")
            }
        })
        requireView().findViewById<RecyclerView>(R.id.canceledOrdersRecyclerview).adapter = canceledOrdersAdapter
    }

    private fun initView() {
        // Resources.getColor with a Theme argument exists from API 23 (M); older versions use the
        // deprecated one-argument form. Black is used when there is no context.
        val textColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.resources?.getColor(R.color.colorAccent, null)
                ?: Color.BLACK // null так как есть проверка версии выше не требует проверки
        } else {
            context?.resources?.getColor(R.color.colorAccent) ?: Color.BLACK // deprecated
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.cancelSwipeContainer)
            .setColorSchemeColors(textColor)
        requireView().findViewById<SwipeRefreshLayout>(R.id.cancelSwipeContainer)
            .setOnRefreshListener {
                // Pull-to-refresh loads directly without the isLoading guard; the load callbacks
                // turn off the spinner.
                presenter?.loadOrdersList(AppConstants.OrderStatus.CANCELED)
            }
    }

    private fun loadOrders() {
        // Ignores the call while a load started here is still waiting for its callback.
        if (!isLoading) {
            isLoading = true
            presenter?.loadOrdersList(AppConstants.OrderStatus.CANCELED)
        }
    }

    /**
     * Presenter callbacks can arrive after the view is gone, when requireView would throw
     * IllegalStateException. Each callback checks isViewDestroyed() first.
     */
    override fun hideEmptyFragment() {
        if (!isViewDestroyed()) {
            requireView().findViewById<View>(R.id.emptyOrdersFragment).visibility = View.GONE
            requireView().findViewById<Button>(R.id.shopingButton).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.canceledOrdersRecyclerview).visibility =
                View.VISIBLE
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            (parentFragment as OrdersFragment).hideErrorFragment()
        }
    }

    /**
     * Besides the base dialog, also hides this layout's inline progress bar.
     */
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                View.GONE
        }
    }

    override fun initialization(
        view: View,
        isFirstInitialization: Boolean
    ) {
        baseActivity.setTransparentStatusBar(false, true)
        // When isFirstInitialization is false, nothing below runs, so the presenter, adapter and
        // listeners from the first pass are kept.
        if (isFirstInitialization) {
            showProgressBar(true)
            presenter = CurrentOrderFragmentPresenter(this, stroylandApi)
            requireView().findViewById<View>(R.id.emptyOrdersFragment)
                .findViewById<TextView>(R.id.emptyOrdersText).text =
                "У вас еще нет отмененных заказов"
            requireView().findViewById<Button>(R.id.shopingButton)
                .setOnClickListener(object :
                    ThrottledClickListener() {
                    // Switches to tab index 1 so the user can go shopping.
                    override fun performClick(v: View) {
                        (baseActivity as MainActivity).navigationByTabs(1)
                    }
                })
            initCanceledComponent()
            initView()
            loadOrders()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_orders_canceled
    }

    /**
     * Only resets the loading state and indicators; the error message and code are not shown here.
     */
    override fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            showProgressBar(false)
            isLoading = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.cancelSwipeContainer).isRefreshing = false
        }
    }

    override fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            isLoading = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.cancelSwipeContainer).isRefreshing = false
            hideProgressDialog()
            // After the success alert, the action opens tab 2 with an empty array and true.
            buildAlertMessage("", "Товары успешно добавлены в корзину") {
                (baseActivity as MainActivity).navigationByTabs(2, arrayOf(), true)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onDetach() {
        super.onDetach()
        // Detaches this view from the presenter when the fragment detaches from its host.
        presenterDetach()
    }

    override fun onGetOrderStatusSuccess(
        code: Int,
        message: String?
    ) {
        //Method does not used in this fragment
    }

    override fun onLoadOrdersListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            requireView().findViewById<SwipeRefreshLayout>(R.id.cancelSwipeContainer).isRefreshing =
                false
            isLoading = false
            showProgressBar(false)
        }
    }

    override fun onLoadOrdersListSuccess(infoList: ArrayList<UiCurrentOrder>) {
        if (!isViewDestroyed()) {
            // Replaces the whole list instead of appending to it, so a refresh does not duplicate
            // orders.
            canceledOrdersAdapter.clear()
            canceledOrdersAdapter.addAll(infoList.iterator())
            requireView().findViewById<SwipeRefreshLayout>(R.id.cancelSwipeContainer).isRefreshing =
                false
            isLoading = false
            showProgressBar(false)
        }
    }

    override fun onRedirectToACS(orderId: String) {
        //Method does not used in this fragment
    }

    override fun onSendPayInfoError(errorMessage: String, errorCode: Int) {
        //Method does not used in this fragment
    }

    override fun onSendPayInfoSuccess() {
        //Method does not used in this fragment
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Reloads without checking or setting isLoading, like pull-to-refresh does.
     */
    override fun reload() {
        if (!isViewDestroyed()) {
            presenter?.loadOrdersList(AppConstants.OrderStatus.CANCELED)
        }
    }

    /**
     * Shows the placeholder and the shopping button in place of the list; hideEmptyFragment
     * reverses this.
     */
    override fun showEmptyFragment() {
        if (!isViewDestroyed()) {
            showProgressBar(false)
            requireView().findViewById<View>(R.id.emptyOrdersFragment).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.shopingButton).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.canceledOrdersRecyclerview).visibility =
                View.GONE
        }
    }

    /**
     * A null request is ignored; otherwise the parent OrdersFragment shows the error for it.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            (parentFragment as OrdersFragment).showError(request)
        }
    }
}
