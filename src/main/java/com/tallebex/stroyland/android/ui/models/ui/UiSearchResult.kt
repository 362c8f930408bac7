/*
 * Holds a search hit's display fields with Int prices and a mutable discount, and results sort by
 * description.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSearchResult(
    val image: Int = 0,
    var discount: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val currency: String = "",
    val bonuses: Int = 0,
    val code: String = "",
    val isAbsent: Boolean = false
) : Comparable<UiSearchResult> {
    /**
     * The comparison is case-sensitive, so "Zinc" sorts before "apple".
     */
    override fun compareTo(other: UiSearchResult): Int {
        return description.compareTo(other.description)
    }

}
