/*
 * Order availability for pickup, which defaults to available when the key is absent.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.google.gson.annotations.SerializedName

data class DeliveryAvailability(

    @SerializedName("available")
    val available: Boolean = true,

    @SerializedName("notEnoughAmount")
    val moreAmount: Int = 0,

    @SerializedName("minimalSum")
    val minimalAmount: Int = 0,

)
