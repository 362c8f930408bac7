/*
 * Maps one id, name and value entry of an order-list response, each defaulting to an empty string.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

data class Property(

    @SerializedName("id") val id: String = "",

    @SerializedName("name") val name: String = "",

    @SerializedName("value") val value: String = ""
)
