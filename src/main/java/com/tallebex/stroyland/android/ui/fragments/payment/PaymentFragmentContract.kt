/*
 * Defines the view and presenter contract for the payment screen. The presenter takes basket
 * lines, delivery or pickup order requests, promo codes, order numbers and payment tokens, and the
 * view hears back through a matching success or error callback for each operation. Every error
 * callback carries a message and a numeric code. The progress dialog and detach methods only
 * forward to the inherited default implementations.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

import io.reactivex.Single

interface PaymentFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {

        override fun hideProgressDialog() = super.hideProgressDialog()

        override fun showProgressDialog() = super.showProgressDialog()

        override fun presenterDetach() = super.presenterDetach()

        /**
         * The response Single is nullable here, so implementations must handle a null argument.
         */
        override fun <T> showError(response: Single<T>?)

        fun hideErrorFragment()

        fun onApplyPromocodeSuccess(orders: ArrayList<PromocodeDataDiscount>, isPaymentOnline: Boolean)

        fun onApplyPromocodeError(errorMessage: String, errorCode: Int)

        fun onSendPayInfoSuccess()

        fun onSendPayInfoError(errorMessage: String, errorCode: Int)

        fun onLoadPaymentDataSuccess(paySystems: ArrayList<UiPaySystemItem>)

        fun onLoadPaymentDataError(errorMessage: String, errorCode: Int)

        fun onCreateDeliveryOrderSuccess(order: CreateOrderData)

        /**
         * Both message and maskedCard may be null, so the view cannot assume either is present.
         */
        fun onGetOrderStatusSuccess(code: Int, message: String?, maskedCard: String?)

        fun onCreateDeliveryOrderError(errorMessage: String, errorCode: Int)

        fun onCreatePickupOrderSuccess(order: CreateOrderData)

        fun onCreatePickupOrderError(errorMessage: String, errorCode: Int)

        fun onRedirectToACS(orderId: String)
    }

    interface Presenter {

        fun applyPromoCode(code: String, isPaymentOnline: Boolean, basket: ArrayList<RequestCreateOrderDeliveryBasket>)

        /**
         * The two trailing flags default to null, so callers can pass only the basket and
         * deliveryId.
         */
        fun loadPaymentData(basket: ArrayList<RequestCreateOrderDeliveryBasket>, deliveryId: String,
                            collectedMyself: Boolean? = null, isYandexDelivery: Boolean? = null)

        fun createDeliveryOrder(data: RequestCreateOrderDeliveryParams)

        fun createPickupOrder(data: RequestCreateOrderPickupParams)

        fun getOrderStatusPay(orderNumber: String)

        fun sendPayInfo(token: String, orderNumber: String, amount: Double)

        /**
         * Unlike the other presenter methods, this one returns its result directly to the caller
         * instead of reporting it through a view callback.
         */
        fun updatePriceOrder(dataDiscounts: ArrayList<PromocodeDataDiscount>, order: CreateOrderData): CreateOrderData
    }
}
