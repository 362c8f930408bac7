/*
 * Describes one delivery option: its id and name, a hide flag, a minimum sum, and its own order
 * permission with an explanatory message.
 */
package com.tallebex.stroyland.android.api.response.basket.order_data

import com.google.gson.annotations.SerializedName

data class DeliveryItem(
    @SerializedName("id")
    val id:Int = 0,
    @SerializedName("name")
    val name:String = "",
    @SerializedName("hide")
    val hide:Boolean = false,
    @SerializedName("minSum")
    val minSum:Int = 0,
    @SerializedName("allowOrder")
    val allowOrder:Boolean = false,
    @SerializedName("allowOrderMessage")
    val allowOrderMessage:String = ""
)
