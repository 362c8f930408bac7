/*
 * Holds a category's display fields and sorts categories by their string id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCategory (
    val id: String = "",
    val name: String = "",
    val picture: String = ""
    ): Comparable<UiCategory> {
    /**
     * The comparison is lexicographic, so "10" sorts before "9".
     */
    override fun compareTo(other: UiCategory): Int {
        return this.id.compareTo(other.id)
    }
}
