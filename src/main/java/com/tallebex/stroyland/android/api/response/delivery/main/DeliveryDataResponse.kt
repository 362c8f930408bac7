/*
 * Outer wrapper that maps the "delivery_data" key to a DeliveryData.
 */
package com.tallebex.stroyland.android.api.response.delivery.main

import com.google.gson.annotations.SerializedName

data class DeliveryDataResponse(
    @SerializedName("delivery_data")
    val response: DeliveryData = DeliveryData()
)
