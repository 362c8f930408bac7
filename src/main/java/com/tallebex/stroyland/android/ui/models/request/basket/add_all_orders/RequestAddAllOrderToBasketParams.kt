/*
 * Params payload listing the basket lines to add, starting as an empty mutable list.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders

import com.google.gson.annotations.SerializedName

data class RequestAddAllOrderToBasketParams(
    @SerializedName("basket")
    var basket: ArrayList<RequestAddAllOrderToBasketItem> = arrayListOf(),
)
