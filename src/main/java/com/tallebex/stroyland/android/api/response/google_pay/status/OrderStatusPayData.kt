/*
 * Gson-mapped payment order status payload carrying action and error codes with their texts and
 * card authorisation info; every field is nullable, so missing keys read as null.
 */
package com.tallebex.stroyland.android.api.response.google_pay.status

import com.google.gson.annotations.SerializedName

data class OrderStatusPayData(
    @SerializedName("actionCode")
    val actionCode: Int?,
    @SerializedName("actionCodeDescription")
    val actionCodeDescription: String?,
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("errorMessage")
    val errorMessage: String?,
    @SerializedName("cardAuthInfo")
    val cardAuthInfo: CardAuthInfo?
) {
    data class CardAuthInfo(
        @SerializedName("maskedPan")
        val maskedPan: String?
    )
}
