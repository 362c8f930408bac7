/*
 * Groups search section items under an id and a name, with mutable flags for expansion and for
 * pending order updates.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSearchSection(
    val id: String = "",
    val name: String = "",
    val orders: List<UiSearchSectionItem> = ArrayList(),
    var expanded: Boolean = false,
    var shouldUpdateOrders: Boolean = false,
    var updateOrderIndexes: ArrayList<Int> = ArrayList()

) : Comparable<UiSearchSection> {
    /**
     * The id is compared as a string, so "10" sorts before "9".
     */
    override fun compareTo(other: UiSearchSection): Int {
        return id.compareTo(other.id)
    }

}
