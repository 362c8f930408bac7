/*
 * Defines the two halves of the order detail screen's presenter-view pairing. The view calls
 * Presenter methods to start each request: load the order, cancel it, load user info, re-add its
 * items to the basket, check payment status and send payment data. Each request reports back
 * through its own success or error callback on ViewInterface. The view also gets callbacks that
 * switch between the empty, error and content states.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.order_detail

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketRepeatOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder

interface OrderDetailFragmentContract {

    /**
     * Requests started by the view; results arrive asynchronously through the matching
     * ViewInterface callbacks, not as return values.
     */
    interface Presenter {
        fun loadOrderDetail(orderId: String)
        fun cancelOrder(orderId: String, reasonId: Int, reasonCanceled: String)
        fun loadUserInfo()
        fun addListOrderToBasket(list: ArrayList<UiBasketRepeatOrder>)
        fun getOrderStatusPay(orderNumber: String)
        fun sendPayInfo(token: String, orderNumber: String, amount: Double)
    }

    /**
     * Error callbacks carry a message and a numeric code, so the view can decide what to show.
     */
    interface ViewInterface : ExtendedView, ErrorView {

        fun onGetOrderDetailSuccess(orders: ArrayList<UiCurrentOrder>)

        fun onGetOrderDetailError(errorMessage: String, errorCode: Int)

        fun onGetUserInfoSuccess()

        fun onCancelOrderSuccess(orderId: Int)

        fun onCancelOrderError(errorMessage: String, errorCode: Int)

        fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>)

        fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int)

        fun onRedirectToACS(orderId: String)

        fun hideEmptyFragment()

        fun showEmptyFragment()

        fun hideErrorFragment()

        fun onGetOrderStatusSuccess(code: Int, message: String?)

        fun onSendPayInfoSuccess()

        fun onSendPayInfoError(errorMessage: String, errorCode: Int)
    }
}
