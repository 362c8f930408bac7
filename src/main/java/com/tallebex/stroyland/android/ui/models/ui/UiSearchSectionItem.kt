/*
 * Names one item inside a search section, and items sort numerically by their Int id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSearchSectionItem(
    val id: Int = 0,
    val name: String = "",
) : Comparable<UiSearchSectionItem> {
    override fun compareTo(other: UiSearchSectionItem): Int {
        return id.compareTo(other.id)
    }

}
