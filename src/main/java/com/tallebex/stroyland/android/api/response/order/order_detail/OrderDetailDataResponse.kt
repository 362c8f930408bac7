/*
 * Gson model of an order-detail payload that pairs the order data with the success flag and error
 * required by BaseSuccess and Error; absent keys give an empty order, false and an empty error.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

data class OrderDetailDataResponse(
    @SerializedName("data")
    val data: OrderData = OrderData(),
    @SerializedName("succsess")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
