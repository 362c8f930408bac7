/*
 * Declares both sides of sending basket orders to the server. The presenter takes one product or a
 * list of orders, plus callbacks. The view is given the server's items or an error, together with
 * the caller's callback, so the view decides when to run it.
 */
package com.tallebex.stroyland.android.ui.fragments.common

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

interface BasketOrdersContract {

    interface Presenter {
        fun addOrderToBasket(productId: Int, quantity: Int, onSuccess: () -> Unit = {},
                             onError: () -> Unit = {})

        fun addListOrderToBasket(list: ArrayList<UiBasketOrder>, onSuccess: (ArrayList<AddBasketOrderItem>) -> Unit,
                                 onError: () -> Unit)
    }

    // showProgressDialog, hideProgressDialog and presenterDetach come with their default bodies from ExtendedView
    interface ViewInterface : ExtendedView {
        fun onAddOrderToBasketSuccess(orders: ArrayList<AddBasketOrderItem>?, onSuccess: () -> Unit)
        /**
         * This overload is chosen by the callback's type, and it passes the server items on to the
         * callback.
         */
        fun onAddOrderToBasketSuccess(orders: ArrayList<AddBasketOrderItem>?, onSuccess: (ArrayList<AddBasketOrderItem>) -> Unit)
        fun onAddOrderToBasketError(errorMessage: String, errorCode: Int, onError: () -> Unit)
    }
}
