/*
 * Wraps the order status payment parameters in a BaseParams, which Gson writes under the JSON key
 * request_order_status_pay.
 */
package com.tallebex.stroyland.android.ui.models.request.google_pay.status

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestOrderStatusPay(
    @SerializedName("request_order_status_pay")
    var requestOrderStatusPay: BaseParams<RequestOrderStatusPayParams> = BaseParams()
)
