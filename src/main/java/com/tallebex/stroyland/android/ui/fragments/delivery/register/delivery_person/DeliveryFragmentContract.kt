/*
 * Declares the contract between the delivery page's presenter and its view. The Presenter takes
 * requests: order data, delivery data and cost, the address list, basket edits, a promo code and
 * the city time. The ViewInterface gets the outcomes as success callbacks with typed data, or as
 * error callbacks with a message and a numeric code. The view also carries the ExtendedView and
 * ErrorView behaviour, and it has a general onError besides the per-request errors.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData
import com.tallebex.stroyland.android.api.response.delivery.main.DeliveryData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryParams
import com.tallebex.stroyland.android.ui.models.ui.UiAddress
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

interface DeliveryFragmentContract {

    interface Presenter {

        fun loadOrderData(list: ArrayList<UiBasketOrder>)

        fun getDeliveryData(data: RequestDeliveryParams)

        fun getDeliveryCost(data: RequestDeliveryCostParams)

        fun loadAddressList()

        /**
         * An order is named by both basketId and orderId, but onRemoveBasketOrderSuccess gets back
         * only the orderId.
         */
        fun removeBasketOrder(basketId: Int, orderId: Int)

        fun removeAllBasket()

        /**
         * Quantity is a Double, so fractional amounts are allowed.
         * onChangeBasketOrderQuantitySuccess echoes the orderId and the new quantity.
         */
        fun changeBasketOrderQuantity(basketId: Int, quantity: Double, orderId: Int)

        /**
         * The code is sent with basket request models rather than UI orders. A success hands the
         * view a list of PromocodeDataDiscount.
         */
        fun applyPromoCode(code: String, basket: List<RequestCreateOrderDeliveryBasket>)

        fun getCityTime()

    }

    interface ViewInterface : ExtendedView, ErrorView {

        fun onDeliveryDataSuccess(response: DeliveryData)

        /**
         * The price arrives as a String and costId may be null, so the view must handle a cost
         * with no id.
         */
        fun onDeliveryCostSuccess(price: String, deliveryServiceId: String, costId: String?)

        fun onYandexDeliverySuccess(hasYandexDelivery: Boolean)

        fun onAddressListSuccess(addressList: ArrayList<UiAddress>)

        fun onYandexDeliveryError(errorMessage: String)

        fun onDeliveryCostError(errorMessage: String, errorCode: Int)

        fun onDeliveryDataError(errorMessage: String, errorCode: Int)

        fun onCheckDataOrderSuccess(orderData: CheckOrderData)

        fun onCheckDataOrderError(errorMessage: String, errorCode: Int)

        fun onAddressListError(errorMessage: String, errorCode: Int)

        /**
         * Only a boolean from the time check reaches the view, not the time itself.
         */
        fun onGetTimeSuccess(isMoreSixteenHours: Boolean)

        fun onRemoveBasketOrderSuccess(orderId: Int)

        fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int)

        fun onRemoveAllOrdersSuccess()

        fun onRemoveAllOrdersError(errorMessage: String, errorCode: Int)

        /**
         * Takes no data, unlike onRemoveAllOrdersSuccess, which is the outcome of removeAllBasket.
         */
        fun clearAllOrders()

        fun hideErrorFragment()

        fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double)

        fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int)

        fun onApplyPromoCodeSuccess(orders: ArrayList<PromocodeDataDiscount>)

        fun onApplyPromoCodeError(errorMessage: String, errorCode: Int)

        /**
         * A general error callback with the same message-and-code shape as the per-request errors.
         */
        fun onError(errorMessage: String, errorCode: Int)

    }

}
