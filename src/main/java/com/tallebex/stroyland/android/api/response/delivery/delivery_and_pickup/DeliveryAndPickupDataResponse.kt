/*
 * Pairs delivery data with pickup data in one response, reading them from the delivery_data and
 * pickup_data keys; each falls back to a default-constructed instance.
 */
package com.tallebex.stroyland.android.api.response.delivery.delivery_and_pickup

import com.tallebex.stroyland.android.api.response.delivery.main.DeliveryData
import com.tallebex.stroyland.android.api.response.delivery.pickup.PickupData

import com.google.gson.annotations.SerializedName

data class DeliveryAndPickupDataResponse(
    @SerializedName("delivery_data") val deliveryResponse: DeliveryData = DeliveryData(),
    @SerializedName("pickup_data") val pickupResponse: PickupData = PickupData(),
)
