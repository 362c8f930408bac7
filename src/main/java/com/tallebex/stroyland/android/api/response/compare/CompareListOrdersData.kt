/*
 * Holds one page of the compare list: its item rows plus the navigation block reused from main
 * orders.
 */
package com.tallebex.stroyland.android.api.response.compare

import com.tallebex.stroyland.android.api.response.main.orders.MainOrderNav

import com.google.gson.annotations.SerializedName

class CompareListOrdersData(
    @SerializedName("rows") val rows: ArrayList<CompareOrderListItem> = arrayListOf(),
    @SerializedName("nav") val nav: MainOrderNav = MainOrderNav()
)
