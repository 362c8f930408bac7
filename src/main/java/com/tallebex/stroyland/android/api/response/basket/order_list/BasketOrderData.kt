/*
 * Holds the two row lists that Gson reads from the "data" object, one under "basket" and one under
 * "delay".
 */
package com.tallebex.stroyland.android.api.response.basket.order_list

import com.google.gson.annotations.SerializedName

data class BasketOrderData(
    @SerializedName("basket")
    val basket: BasketOrderDataRows,
    @SerializedName("delay")
    val delay: DelayOrderDataRows
)
