/*
 * MVP contract for the order description screen. The presenter takes requests to check a basket
 * order and to change the quantity of regular or recommendation orders. For each request, the view
 * receives a matching success callback or an error callback with a message and code.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import com.tallebex.stroyland.android.api.response.basket.check_order.CheckBasketOrderData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

import io.reactivex.Single

interface OrderInfoDescriptionContract {
    interface ViewInterface : ExtendedView, ErrorView {

        fun onGetOrderDetailsSuccess(order: CheckBasketOrderData)

        fun onGetOrderDetailsError(errorMessage : String, errorCode: Int)

        fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double)

        fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int)

        fun onChangeBasketRecommendationOrderQuantitySuccess(orderId: Int, quantity: Double)

        fun onChangeBasketRecommendationOrderQuantityError(errorMessage: String, errorCode: Int)

        /**
         * These overrides pin the progress and detach behaviour to ExtendedView's implementations
         * rather than any that ErrorView may offer.
         */
        override fun presenterDetach() = super<ExtendedView>.presenterDetach()

        override fun showProgressDialog() = super<ExtendedView>.showProgressDialog()

        override fun hideProgressDialog() = super<ExtendedView>.hideProgressDialog()

        /**
         * showError is left abstract, so each implementing view must supply it; the error arrives
         * as a possibly null Single.
         */
        override fun <T> showError(error: Single<T>?)

        fun hideErrorFragment()
    }

    interface Presenter {

        fun checkBasketOrder(orderId: Int)

        fun changeBasketOrderQuantity(basketId: Int, quantity: Double, orderId: Int)

        fun changeBasketRecommendationOrderQuantity(basketId: Int, quantity: Double, orderId: Int)

    }
}
