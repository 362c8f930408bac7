/*
 * Holds one filter entry whose values can be replaced after construction.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

class UiFiltersItem(
    val displayType: String,
    val name: String,
    val id: String,
    var values: BaseFilter,
    val filterType: FilterType
) : Comparable<UiFiltersItem> {
    /**
     * Order is lexicographic by displayType only; name, id and values never affect it.
     */
    override fun compareTo(other: UiFiltersItem): Int {
        return this.displayType.compareTo(other.displayType)
    }
}
