/*
 * Holds a named catalog group, its child items and a mutable expanded flag, ordered by string id.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiSubcatalog(
    val id: String = "",
    val name: String,
    val subcategories: List<UiSubcatalogItem> = ArrayList(),
    var expanded: Boolean = false
) : Comparable<UiSubcatalog> {
    /**
     * The comparison is lexicographic, so an id of "10" sorts before "9".
     */
    override fun compareTo(other: UiSubcatalog): Int {
        return id.compareTo(other.id)
    }

}
