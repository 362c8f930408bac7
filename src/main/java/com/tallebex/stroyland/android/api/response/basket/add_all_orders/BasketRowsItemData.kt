/*
 * Holds the basketId a row reports, -1 when the key is absent.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.google.gson.annotations.SerializedName

data class BasketRowsItemData(
    @SerializedName("basketId") val basketId: Int = -1
)
