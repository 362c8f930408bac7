package com.tallebex.stroyland.android.api.response.delivery.pickup

import g.d.d.x.c

/**
 * Defaulting to an empty PickupData lets this be built without arguments.
 */
data class PickupDataResponse(
    @c("pickup_data") val response: PickupData = PickupData()
)
