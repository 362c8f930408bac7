/*
 * Wraps the JSON basket array as a list of AddBasketOrderItem, empty by default.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem

import com.google.gson.annotations.SerializedName

data class AddOrderBasketList(
    @SerializedName("basket") val basket: List<AddBasketOrderItem> = arrayListOf()
)
