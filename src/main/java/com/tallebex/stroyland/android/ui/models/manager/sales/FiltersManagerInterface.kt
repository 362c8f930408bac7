/*
 * Contract for a filter store that merges filter values, tracks a section id and resets entries by
 * key.
 */
package com.tallebex.stroyland.android.ui.models.manager.sales

interface FiltersManagerInterface {
    fun applyFilter(filters: Map<String, Any>)
    fun applySectionId(sectionId: String)
    fun getFilters(): Map<String, Any>
    val sectionId: String
    fun resetFilters(keys: Set<String> = emptySet())
}
