/*
 * Holds an address entry that sorts alphabetically by its address text; as a plain class, equality
 * is by reference.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiAddress(
    val id: Int = 0,
    val address: String = "",
    val region: String = "",
    var dadataItem: UiNewAddressItem? = null,
) : Comparable<UiAddress> {
    override fun compareTo(other: UiAddress): Int {
        return address.compareTo(other.address)
    }
}
