/*
 * Holds stock availability of an item at one shop, with time, count and display fields left
 * mutable so they can be filled after construction.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.api.response.order.order_detail.ShopItem

class UiAvailability(
    val id: Int = 0,
    val address: String = "",
    var time: String = "",
    var count: Int = 0,
    var updateDate: String = "",
    var countValue: String = "",
    val timeZone: String = "",
    val shop: ShopItem?,
    val measure: String = "",
) : Comparable<UiAvailability> {
    /**
     * Sorting uses the address string only, case-sensitively, as String.compareTo does.
     */
    override fun compareTo(other: UiAvailability): Int {
        return address.compareTo(other.address)
    }
}
