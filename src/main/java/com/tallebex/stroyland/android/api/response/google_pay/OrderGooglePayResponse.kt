/*
 * Wraps the reply whose top-level key request_order_google_pay holds the order result.
 */
package com.tallebex.stroyland.android.api.response.google_pay

import com.google.gson.annotations.SerializedName

data class OrderGooglePayResponse(
    @SerializedName("request_order_google_pay") val responseOrderGooglePay: OrderGooglePayResponseData
)
