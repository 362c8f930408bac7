/*
 * Reuses the orders types so a compilation's products decode like an orders list: OrderItem rows
 * plus MainOrderNav navigation. An absent key gives an empty list or a default MainOrderNav.
 */
package com.tallebex.stroyland.android.api.response.main.product_compilation

import com.tallebex.stroyland.android.api.response.main.orders.MainOrderNav
import com.tallebex.stroyland.android.api.response.main.orders.OrderItem

import com.google.gson.annotations.SerializedName

data class ProductCompilationRows(
    @SerializedName("rows")
    val rows: List<OrderItem> = arrayListOf(),
    @SerializedName("nav")
    val nav: MainOrderNav = MainOrderNav()
)
