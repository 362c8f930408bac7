/*
 * Pairs a presenter that requests favorite additions and removals with a view that receives the
 * server's updated favorites list, or an error message and code.
 */
package com.tallebex.stroyland.android.ui.fragments.common.favorite

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.base.ExtendedView

interface FavoriteOrdersContract {
    interface ViewInterface : ExtendedView {
        fun onAddFavoriteOrdersSuccess(orders: List<AddBasketOrderItem>?)
        fun onAddFavoriteOrdersError(errorMessage: String, errorCode: Int)
        fun onRemoveFavoriteOrdersSuccess(orders: List<AddBasketOrderItem>?)
        fun onRemoveFavoriteOrdersError(errorMessage: String, errorCode: Int)
    }

    interface Presenter {
        fun addFavoriteOrders(productId: Int, quantity: Int)
        /**
         * The fragment passes basket entry ids here, not product ids.
         */
        fun removeFavoriteOrders(orders: ArrayList<Int>)
    }
}
