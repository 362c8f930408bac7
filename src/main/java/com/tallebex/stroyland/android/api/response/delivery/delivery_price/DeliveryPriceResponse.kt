/*
 * Outer wrapper that maps the "delivery_price" key to a DeliveryPrice.
 */
package com.tallebex.stroyland.android.api.response.delivery.delivery_price

import com.google.gson.annotations.SerializedName

data class DeliveryPriceResponse(
    @SerializedName("delivery_price")
    val response: DeliveryPrice = DeliveryPrice()
)
