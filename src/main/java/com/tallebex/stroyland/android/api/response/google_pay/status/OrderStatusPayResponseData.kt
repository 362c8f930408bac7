/*
 * Wraps the order status payload with the success flag and error required by BaseSuccess and
 * Error; OrderStatusPayResponse reads it from the request_order_status_pay key.
 */
package com.tallebex.stroyland.android.api.response.google_pay.status

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class OrderStatusPayResponseData(
    @SerializedName("data")
    val data: OrderStatusPayData,
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
