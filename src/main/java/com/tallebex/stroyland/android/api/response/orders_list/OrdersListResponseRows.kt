/*
 * Pairs the order rows with the pay systems from the same reply; both lists default to empty when
 * their key is absent.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

data class OrdersListResponseRows(

    @SerializedName("rows")
    val rows: List<RowsItem> = arrayListOf(),

    @SerializedName("paysystem")
    val paysystem: List<PaysystemItem> = arrayListOf()
)
