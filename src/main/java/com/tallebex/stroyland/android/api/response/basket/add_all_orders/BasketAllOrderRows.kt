/*
 * Payload of the add-all request: per-row results, resulting basket contents, delay info and
 * basketId, which stays -1 when its key is absent.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.google.gson.annotations.SerializedName

data class BasketAllOrderRows(
    @SerializedName("rows") val rows: List<BasketRowsItem> = arrayListOf(),
    @SerializedName("basket") val basket: BasketData = BasketData(),
    @SerializedName("delay") val delay: DelayData = DelayData(),
    @SerializedName("basketId") val basketId: Int = -1
)
