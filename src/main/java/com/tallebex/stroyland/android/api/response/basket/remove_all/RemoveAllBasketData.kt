/*
 * Holds a basket as a mutable list of order items, which is empty by default when no list is
 * given.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_all

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem

import com.google.gson.annotations.SerializedName

data class RemoveAllBasketData(
       @SerializedName("basket")
       val basket: MutableList<AddBasketOrderItem> = mutableListOf()
)
