/*
 * Product part of fast search, where total is read from its own field rather than from the size of
 * rows.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.main.orders.OrderItem

data class SearchFastProduct(

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("rows")
    val rows: List<OrderItem> = arrayListOf()

)
