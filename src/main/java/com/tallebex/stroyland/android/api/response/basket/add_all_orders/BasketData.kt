/*
 * @JvmOverloads adds Java-callable constructor overloads; rows is an ArrayList of
 * AddBasketOrderItem, empty when absent.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem

import com.google.gson.annotations.SerializedName

data class BasketData @JvmOverloads constructor(
    @SerializedName("rows")
    val rows: ArrayList<AddBasketOrderItem> = arrayListOf()
)
