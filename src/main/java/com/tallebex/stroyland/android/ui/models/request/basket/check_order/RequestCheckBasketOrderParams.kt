/*
 * Holds the single integer id sent when checking a basket order.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.check_order

import com.google.gson.annotations.SerializedName

data class RequestCheckBasketOrderParams(
    @SerializedName("id")
    var id: Int
)
