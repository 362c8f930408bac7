/*
 * Wraps the "rows" array as AddBasketOrderItem entries. Because every parameter has a default,
 * Kotlin also generates a no-arg constructor, and a missing "rows" key leaves an empty list.
 */
package com.tallebex.stroyland.android.api.response.basket.order_list

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.google.gson.annotations.SerializedName

data class BasketOrderDataRows(
    @SerializedName("rows")
    val rows: List<AddBasketOrderItem> = ArrayList()
)
