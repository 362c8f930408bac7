/*
 * Carries the order id of a Google Pay order reply, plus acsUrl, paReq, termUrl and transactionId,
 * which are nullable and stay null when absent.
 */
package com.tallebex.stroyland.android.api.response.google_pay

import com.google.gson.annotations.SerializedName

data class OrderGooglePayData(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("acsUrl") val acsUrl: String?,
    @SerializedName("paReq") val paReq: String?,
    @SerializedName("termUrl") val termUrl: String?,
    @SerializedName("transactionId") val transactionId: String?
)
