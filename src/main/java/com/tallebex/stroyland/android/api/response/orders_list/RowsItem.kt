/*
 * Groups one order-list row: the order plus its basket, delivery and payment entries.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The defaults give empty lists and a blank Order when a key is absent.
 */
data class RowsItem(

    @SerializedName("basket") val basket: List<BasketItem> = ArrayList(),

    @SerializedName("delivery") val delivery: List<DeliveryItem> = ArrayList(),

    @SerializedName("payment") val payment: List<PaymentItem> = ArrayList(),

    @SerializedName("order") val order: Order = Order()
)
