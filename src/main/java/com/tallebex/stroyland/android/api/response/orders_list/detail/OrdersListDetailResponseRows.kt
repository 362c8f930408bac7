/*
 * Holds the order row and its payment systems from the data object; missing keys fall back to an
 * empty row and an empty list.
 */
package com.tallebex.stroyland.android.api.response.orders_list.detail

import com.tallebex.stroyland.android.api.response.orders_list.PaysystemItem
import com.tallebex.stroyland.android.api.response.orders_list.RowsItem

import com.google.gson.annotations.SerializedName

data class OrdersListDetailResponseRows(

    @SerializedName("order")
    val order: RowsItem = RowsItem(),

    @SerializedName("paysystem")
    val paysystem: List<PaysystemItem> = mutableListOf()

)
