package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

/**
 * One delivery (shipment) of an order with its status.
 */
data class DeliveryItem(
    @SerializedName("number") val number: String? = null,
    @SerializedName("statusId") val statusId: String? = null,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("statusName") val statusName: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("deliveryId") val deliveryId: Int = 0
)
