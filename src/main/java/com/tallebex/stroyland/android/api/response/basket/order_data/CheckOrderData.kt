/*
 * Pairs the order-level permission with a list of delivery options, which stays null when the
 * response omits it.
 */
package com.tallebex.stroyland.android.api.response.basket.order_data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CheckOrderData(
    @SerializedName("order")
    val order: CheckDataOrderItem = CheckDataOrderItem(),
    @SerializedName("delivery")
    val delivery: ArrayList<DeliveryItem>? = null
)
