/*
 * Holds the order registration payload, where orderId is the only non-nullable field. The form
 * URL, error code and message, external parameters and nested error object may each be null when
 * the JSON has no value for them.
 */
package com.tallebex.stroyland.android.api.response.sber_pay

import com.google.gson.annotations.SerializedName

data class OrderTaldaVelData(
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("formUrl")
        val formUrl: String?,

        @SerializedName("errorCode")
        val errorCode: Int?,

        @SerializedName("errorMessage")
        val errorMessage: String?,

        @SerializedName("externalParams")
        val externalParams: SberExternalParams?,

        @SerializedName("error")
        val error: OrderTaldaVelDataError?

) {
    /**
     * Nested object read from the "error" key, with an id and a name that may each be null.
     */
    data class OrderTaldaVelDataError(
            @SerializedName("id")
            val id: Int?,
            @SerializedName("name")
            val name: String?,
    )
}
