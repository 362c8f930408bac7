/*
 * Declares how the current-orders screen and its presenter talk to each other. Presenter lists the
 * requests the screen can start: payment status, payment token, order list by status, and
 * re-adding orders to the basket. ViewInterface lists the callbacks that report each outcome back,
 * alongside the progress and error handling it inherits from ExtendedView and ErrorView.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.current

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketRepeatOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.utils.AppConstants

interface CurrentOrderFragmentContract {

    interface Presenter {
        fun getOrderStatusPay(orderNumber: String)
        fun sendPayInfo(token: String, orderNumber: String, amount: Double)
        fun loadOrdersList(orderStatus: AppConstants.OrderStatus)
        fun addListOrderToBasket(list: ArrayList<UiBasketRepeatOrder>)
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun hideEmptyFragment()
        fun showEmptyFragment()
        fun hideErrorFragment()
        /**
         * The presenter calls this with the order id when a successful payment response contains
         * all the ACS redirect fields.
         */
        fun onRedirectToACS(orderId: String)
        fun onSendPayInfoSuccess()
        fun onSendPayInfoError(errorMessage: String, errorCode: Int)
        fun onLoadOrdersListSuccess(orders: ArrayList<UiCurrentOrder>)
        fun onLoadOrdersListError(errorMessage: String, errorCode: Int)
        fun onGetOrderStatusSuccess(code: Int, message: String?)
        fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>)
        fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int)
    }
}
