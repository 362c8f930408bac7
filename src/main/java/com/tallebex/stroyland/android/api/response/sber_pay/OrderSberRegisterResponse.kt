/*
 * Gson maps the JSON key "request_order_sber_pay" onto one OrderTaldaVelData payload.
 */
package com.tallebex.stroyland.android.api.response.sber_pay

import com.google.gson.annotations.SerializedName

data class OrderSberRegisterResponse(
        @SerializedName("request_order_sber_pay")
        val requestOrderTaldaVel: OrderTaldaVelData
)
