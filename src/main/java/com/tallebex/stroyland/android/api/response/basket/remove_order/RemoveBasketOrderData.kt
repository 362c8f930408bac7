/*
 * Holds the basket left after one order is removed: the basket id and its items, which default to
 * an empty mutable list.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_order

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem

import com.google.gson.annotations.SerializedName

data class RemoveBasketOrderData(
        @SerializedName("basketId")
        val basketId: Int,
        @SerializedName("basket")
        val basket: MutableList<AddBasketOrderItem> = mutableListOf()
)
