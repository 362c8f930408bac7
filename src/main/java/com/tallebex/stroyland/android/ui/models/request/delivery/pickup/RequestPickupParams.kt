/*
 * Pickup request parameters holding the list of product lines.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.pickup

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The Kotlin property delivery_data_list is written to JSON as "basket".
 */
data class RequestPickupParams(
    @SerializedName("basket")
    var delivery_data_list: ArrayList<RequestPickup> = arrayListOf()
)
