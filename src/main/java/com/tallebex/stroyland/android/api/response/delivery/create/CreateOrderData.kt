/*
 * Carries the created order, its id, the user id, whether a new user was made, and an optional new
 * token.
 */
package com.tallebex.stroyland.android.api.response.delivery.create

import com.tallebex.stroyland.android.api.response.orders_list.RowsItem

import com.google.gson.annotations.SerializedName

data class CreateOrderData(
    @SerializedName("orderId") val orderId: String = "",
    @SerializedName("createdNewUser") val createdNewUser: Boolean = false,
    @SerializedName("userId") val userId: String = "",
    @SerializedName("newToken") val newToken: NewToken? = NewToken(),
    @SerializedName("order") val order: RowsItem = RowsItem(),
)
