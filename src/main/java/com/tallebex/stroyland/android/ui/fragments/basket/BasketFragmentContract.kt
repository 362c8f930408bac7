/*
 * Declares the two-way contract of the basket screen. The view calls Presenter methods to load and
 * edit basket items, apply promo codes, check club cards and phone numbers, and fetch the order
 * limit. The presenter answers through ViewInterface callbacks. Results come back as paired
 * Success and Error methods, and every Error method receives a message and a numeric code.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

import java.util.ArrayList

interface BasketFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {

        fun showEmptyFragment()

        fun hideEmptyFragment()

        fun hideErrorFragment()

        fun clearAllOrders()

        fun clearClubCard()

        fun onApplyPromocodeSuccess(orders: ArrayList<PromocodeDataDiscount>)
        fun onApplyPromocodeError(errorMessage: String, errorCode: Int)

        fun onLoadRecommendedOrdersSuccess(orders: ArrayList<UiSubcatalogOrder>)
        fun onLoadRecommendedOrdersError(errorMessage: String, errorCode: Int)

        fun onLoadCardInfoSuccess(card: UiClubCard?)
        fun onLoadCardInfoError(errorMessage: String, errorCode: Int)

        fun onRemoveAllOrdersSuccess()
        fun onRemoveAllOrdersError(errorMessage: String, errorCode: Int)

        /**
         * The club card entry is nullable and passed apart from the order list, so the view must
         * accept a null card next to the orders.
         */
        fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>, clubCard: UiBasketOrder?)
        fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int)

        fun onCheckCardInfoSuccess(card: UiClubCard?)
        fun onCheckCardInfoError(errorMessage: String, errorCode: Int)

        fun onCheckPhoneSuccess(isRegister: Boolean)
        fun onCheckPhoneError(errorMessage: String, errorCode: Int)

        /**
         * The order limit has no paired Error callback in this interface.
         */
        fun onLoadOrdersLimitSuccess(limit: Double)

        fun onLoadBasketOrdersListSuccess(orders: ArrayList<UiBasketOrder>)
        fun onLoadBasketOrdersListError(errorMessage: String, errorCode: Int)

        /**
         * Only the order id comes back, so the view must find and drop the matching row itself.
         */
        fun onRemoveBasketOrderSuccess(orderId: Int)
        fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int)

        fun onCheckDataOrderSuccess(orderData: CheckOrderData?)
        fun onCheckDataOrderError(errorMessage: String, errorCode: Int)

        /**
         * Echoes the order id and the new quantity so that one row can be updated in place.
         */
        fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double)
        fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int)

    }

    interface Presenter {

        fun loadBasketOrdersList()

        /**
         * Takes both the basket id and the order id, while onRemoveBasketOrderSuccess carries only
         * an order id.
         */
        fun removeBasketOrder(basketId: Int, orderId: Int)

        fun loadGetRecommended()

        fun removeAllBasket()

        fun loadOrderData(list: ArrayList<UiBasketOrder>)

        fun addListOrderToBasket(list: ArrayList<UiBasketOrder>)

        fun applyPromocode(code: String, orderIdList: ArrayList<Int>)

        fun checkCardInfo()

        fun loadCardInfo()

        fun loadCardInfoForAuthUser(phone: String)

        fun checkPhoneNumber(phone: String)

        fun loadOrdersLimit()

        fun changeBasketOrderQuantity(itemId: Int, quantity: Double, orderId: Int)

    }

}
