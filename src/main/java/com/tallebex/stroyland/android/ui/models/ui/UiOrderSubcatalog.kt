/*
 * Holds a subcatalog's orders with mutable expanded and update flags, plus the indexes of orders
 * to update.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiOrderSubcatalog(
    val id: String = "",
    val name: String = "",
    val orders: List<UiSubcatalogOrder> = arrayListOf(),
    var expanded: Boolean = false,
    var shouldUpdateOrders: Boolean = false,
    var updateOrderIndexes: ArrayList<Int> = arrayListOf()
) : Comparable<UiOrderSubcatalog> {
    /**
     * Ids compare as text, so "10" sorts before "9".
     */
    override fun compareTo(other: UiOrderSubcatalog): Int {
        return id.compareTo(other.id)
    }
}
