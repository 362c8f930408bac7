/*
 * Wraps the order-detail payload, which Gson reads from the "order_details" key.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class OrderDetailResponse(
    @SerializedName("order_details")
    val oderDataResponse: OrderDetailDataResponse = OrderDetailDataResponse()
)
