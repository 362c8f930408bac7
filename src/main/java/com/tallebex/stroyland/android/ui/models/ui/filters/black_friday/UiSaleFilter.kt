/*
 * Wraps a filter entry with mutable used and hidden flags.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters.black_friday

import com.tallebex.stroyland.android.ui.models.ui.filters.UiFiltersItem

data class UiSaleFilter(
    val filter: UiFiltersItem,
    var used: Boolean = false,
    var shouldHide: Boolean = false
) : Comparable<UiSaleFilter> {
    /**
     * Delegates to the wrapped filter, so both flags are ignored when sorting.
     */
    override fun compareTo(other: UiSaleFilter): Int {
        return this.filter.compareTo(other.filter)
    }
}
