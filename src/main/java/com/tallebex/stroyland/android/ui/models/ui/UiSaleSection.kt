/*
 * Describes a sale section; as a data class, its equality and hash also cover the mutable
 * shouldHide and chosen flags.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiSaleSection(
    val id: String,
    val code: String,
    val sort: Int,
    val name: String,
    val count: Int,
    var shouldHide: Boolean = false,
    var chosen: Boolean = false
) : Comparable<UiSaleSection> {
    /**
     * Sections sort by sort in ascending order, so sort 1 comes before sort 5.
     */
    override fun compareTo(other: UiSaleSection): Int {
        return sort.compareTo(other.sort)
    }

    companion object {
        const val minimalVisibleCount = 3
    }
}
