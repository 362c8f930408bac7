/*
 * Defines the calls between the order info screen and its presenter. The presenter loads order
 * details and offers checkBasketOrder for an order id. The view receives detail success or error
 * callbacks and a request to hide the error screen.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info

import com.tallebex.stroyland.android.api.response.order.order_detail.OrderDetailResponse
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsParams

interface OrderInfoFragmentContract {
    interface Presenter {
        fun getOrderInfo(data: RequestOrderDetailsParams)
        fun checkBasketOrder(orderId: Int)
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onGetOrderDetailsSuccess(orderDetails: OrderDetailResponse)
        fun onGetOrderDetailsError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
    }
}
