/*
 * Has the same shape as BasketOrderDataRows. It holds the item rows that Gson reads from the
 * "rows" array inside the "delay" object.
 */
package com.tallebex.stroyland.android.api.response.basket.order_list

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.google.gson.annotations.SerializedName

data class DelayOrderDataRows(
    @SerializedName("rows")
    val rows: List<AddBasketOrderItem> = ArrayList()
)
