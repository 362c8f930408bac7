/*
 * Declares the view and presenter pair for the pickup step of ordering. The presenter takes
 * basket, promocode, order-check and pickup-data requests, and the view receives each outcome
 * through a matching Success callback or an Error callback carrying a message and code.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData
import com.tallebex.stroyland.android.api.response.delivery.pickup.PickupData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

interface PickupFragmentContract {

    /**
     * Besides the paired callbacks, onError takes failures not tied to one request, and
     * clearAllOrders and hideErrorFragment reset the screen.
     */
    interface ViewInterface: ExtendedView, ErrorView {
        fun clearAllOrders()
        fun hideErrorFragment()
        // Load Basket Orders list
        fun onLoadBasketOrdersListSuccess(orders: ArrayList<UiBasketOrder>)
        fun onLoadBasketOrdersListError(errorMessage: String, errorCode: Int)
        // Change Quantity of Basket Order
        fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double)
        fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int)
        // Remove Basket Order
        fun onRemoveBasketOrderSuccess(orderId: Int)
        fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int)
        // Remove All Orders from Basket
        fun onRemoveAllOrdersSuccess()
        fun onRemoveAllOrdersError(errorMessage: String, errorCode: Int)
        // Generic ERROR
        fun onError(errorMessage: String, errorCode: Int)
        // Apply Promocode
        fun onApplyPromocodeSuccess(orders: ArrayList<PromocodeDataDiscount>)
        fun onApplyPromocodeError(errorMessage: String, errorCode: Int)
        // Check data order SUCCESS
        fun onCheckDataOrderSuccess(orderData: CheckOrderData)
        fun onCheckDataOrderError(errorMessage: String, errorCode: Int)
        // Get Pickup data SUCCESS
        fun onPickupDataSuccess(response: PickupData)
        fun onPickupDataError(errorMessage: String, errorCode: Int)
    }

    /**
     * Each method here is answered on ViewInterface by its matching Success or Error callback, for
     * example removeBasketOrder by onRemoveBasketOrderSuccess or onRemoveBasketOrderError.
     */
    interface Presenter {
        fun loadBasketOrdersList()
        fun removeBasketOrder(basketId: Int, orderId: Int)
        /**
         * The orderId comes back in onChangeBasketOrderQuantitySuccess together with the new
         * quantity, so the view can update that single row.
         */
        fun changeBasketOrderQuantity(basketId: Int, quantity: Double, orderId: Int)
        fun removeAllBasket()
        /**
         * Answered by onCheckDataOrderSuccess with a CheckOrderData, or onCheckDataOrderError.
         */
        fun loadOrderData(list: ArrayList<UiBasketOrder>)
        /**
         * The discounts come back as a list of PromocodeDataDiscount through
         * onApplyPromocodeSuccess.
         */
        fun applyPromocode(code: String, basket: List<RequestCreateOrderDeliveryBasket>)
        fun getPickupData(data: RequestPickupParams)
    }
}
