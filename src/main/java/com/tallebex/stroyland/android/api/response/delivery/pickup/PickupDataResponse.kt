/*
 * Wraps the pickup payload found under the "pickup_data" key; it defaults to an empty PickupData.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.google.gson.annotations.SerializedName

data class PickupDataResponse(
    @SerializedName("pickup_data") val response: PickupData = PickupData()
)
