/*
 * Payload of a delivery price reply, which Gson reads from the "data" object.
 */
package com.tallebex.stroyland.android.api.response.delivery.delivery_price

import com.google.gson.annotations.SerializedName

/**
 * Only costID is nullable; the other fields fall back to empty strings.
 */
data class DeliveryPriceData(
    @SerializedName("serviceStatus")
    val serviceStatus: String = "",
    @SerializedName("result")
    val result: String = "",
    @SerializedName("deliveryServiceId")
    val deliveryServiceId: String = "",
    @SerializedName("costID")
    val costID: String? = null
)
