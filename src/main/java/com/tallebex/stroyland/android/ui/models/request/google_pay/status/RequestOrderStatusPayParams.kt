/*
 * Holds the order id, which has no default and must be supplied.
 */
package com.tallebex.stroyland.android.ui.models.request.google_pay.status

import com.google.gson.annotations.SerializedName

data class RequestOrderStatusPayParams(
    @SerializedName("orderId")
    var orderId: String
)
