/*
 * Groups an order's delivery and pickup data, defaulting each to an empty instance when the JSON
 * leaves it out.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class Getting(
    @field:SerializedName("delivery")
    val delivery: Delivery = Delivery(),
    @field:SerializedName("pickup")
    val pickup: Pickup = Pickup()
)
