/*
 * Pickup options from the server: order availability read from the orderAvailable key, a
 * deliveryId, and lists of stores, times and days.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.google.gson.annotations.SerializedName

data class Pickup(

    @SerializedName("orderAvailable")
    val deliveryAvailability: DeliveryAvailability? = DeliveryAvailability(),

    @SerializedName("deliveryId")
    val deliveryId: String = "",

    @SerializedName("store")
    val store: List<StoreItem> = arrayListOf(),

    @SerializedName("time")
    val time: List<TimeItem> = arrayListOf(),

    @SerializedName("day")
    val day: List<DayItem> = arrayListOf()

)
