package com.tallebex.stroyland.android.api.response.order.cancel

import com.google.gson.annotations.SerializedName

/**
 * The payload sits under the request_cancel_order key, not at the root.
 */
data class CancelOrderResponse(
    @SerializedName("request_cancel_order")
    val responseCancelOrder: CancelOrderResponseData = CancelOrderResponseData()
)
