/*
 * Reads the JSON "rows" array into a mutable list of AddBasketOrderItem, empty by default.
 */
package com.tallebex.stroyland.android.api.response.basket.add_order

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class BasketOrderItemRows(
        @SerializedName("rows")
        val rows: ArrayList<AddBasketOrderItem> = arrayListOf()
)
