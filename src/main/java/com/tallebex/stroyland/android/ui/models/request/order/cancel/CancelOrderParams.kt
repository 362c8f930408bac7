/*
 * Fields sent inside CancelOrderData; unset values fall back to an empty orderId, a
 * reasonCanceledId of 0 and a null reasonCanceled.
 */
package com.tallebex.stroyland.android.ui.models.request.order.cancel

import com.google.gson.annotations.SerializedName

data class CancelOrderParams(
    @SerializedName("orderId")
    var orderId: String ="",
    @SerializedName("reason_canceled_id")
    var reasonCanceledId: Int =0,
    @SerializedName("reason_canceled")
    var reasonCanceled: String? = null
)
