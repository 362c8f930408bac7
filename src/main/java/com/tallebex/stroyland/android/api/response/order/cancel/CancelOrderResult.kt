package com.tallebex.stroyland.android.api.response.order.cancel

import com.google.gson.annotations.SerializedName

/**
 * The id of the order that was cancelled.
 */
data class CancelOrderResult(
    @SerializedName("orderId")
    val orderId: Int = 0
)
