package com.tallebex.stroyland.android.api.response.google_pay.status

import com.google.gson.annotations.SerializedName

/**
 * Получение статуса заказа на оплату
 */

data class OrderStatusPayResponse(
    @SerializedName("request_order_status_pay")
    val responseOrderGooglePay: OrderStatusPayResponseData,
)
