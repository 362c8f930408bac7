/*
 * Gson model of a delivery price; an absent price becomes 0.0.
 */
package com.tallebex.stroyland.android.api.response.delivery.map.get_price

import com.google.gson.annotations.SerializedName

data class DeliveryPriceCoordinateData(
    @SerializedName("price")
    val price: Double = 0.0,
)
