/*
 * One row's outcome: nested data holding its basketId, plus a success flag that stays false unless
 * sent.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.google.gson.annotations.SerializedName

data class BasketRowsItem(
    @SerializedName("data") val data: BasketRowsItemData = BasketRowsItemData(),
    @SerializedName("success") val success: Boolean = false
)
