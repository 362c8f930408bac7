/*
 * One basket line sent to the server: a product id and its quantity, both as strings.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.main

import com.google.gson.annotations.SerializedName

data class RequestDelivery(
    @SerializedName("quantity")
    val quantity: String = "",
    @SerializedName("productId")
    val productId: String = ""
)
