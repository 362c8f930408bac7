/*
 * Gson request body for a Google Pay order, nesting RequestOrderGooglePayParams inside BaseParams
 * under the "request_order_google_pay" key.
 */
package com.tallebex.stroyland.android.ui.models.request.google_pay

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestOrderGooglePay(
    @SerializedName("request_order_google_pay")
    var request_order_google_pay: BaseParams<RequestOrderGooglePayParams> = BaseParams()
)
