/*
 * Pairs one page of item rows with the paging block that describes it, both parsed by Gson.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

data class MainOrderData(
    @SerializedName("nav") val nav: MainOrderNav = MainOrderNav(),
    @SerializedName("rows") val rows: List<OrderItem> = arrayListOf()
)
