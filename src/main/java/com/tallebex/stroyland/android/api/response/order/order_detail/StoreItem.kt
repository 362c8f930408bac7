/*
 * Describes one store's stock of an item: quantity with its measure, schedule, update time and a
 * nested ShopItem with opening hours.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent keys stay 0,
 * empty or an empty ShopItem.
 */
data class StoreItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("schedule")
    val schedule: String = "",
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("updateDate")
    val updateDate: String = "",
    @SerializedName("shop")
    val shop: ShopItem = ShopItem(),
    @SerializedName("measure")
    val measure: String = ""
)
