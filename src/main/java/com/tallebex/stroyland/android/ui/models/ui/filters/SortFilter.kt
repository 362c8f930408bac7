/*
 * Keeps one SortFilterItem per sortable field and turns the active one into request parameters
 * under keyName and valueName.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

/**
 * This class for sort filter
 */
class SortFilter(
    val rating: SortFilterItem = SortFilterItem("rating"),
    val name: SortFilterItem = SortFilterItem("name"),
    val price: SortFilterItem = SortFilterItem("price")
) : BaseFilter(), Comparable<SortFilter> {

    val controlName: String = "sort"
    val keyName: String = "field"
    val valueName: String = "sort"

    /**
     * Resets every field, after which getSelected returns an empty map.
     */
    fun clearAll() {
        rating.clear()
        name.clear()
        price.clear()
    }

    /**
     * Compares only the rating item names.
     */
    override fun compareTo(other: SortFilter): Int =
        rating.name.compareTo(other.rating.name)

    /**
     * Puts the field name under "field" and its direction under "sort"; checks run rating, name,
     * price, so when several are used the last wins, e.g. name up plus price down gives
     * field=price, sort=DESC.
     */
    fun getSelected(): HashMap<String, String> {
        val selected = HashMap<String, String>()
        if (rating.isUsed()) {
            selected[keyName] = rating.name
            selected[valueName] = rating.getSelected()
        }
        if (name.isUsed()) {
            selected[keyName] = name.name
            selected[valueName] = name.getSelected()
        }
        if (price.isUsed()) {
            selected[keyName] = price.name
            selected[valueName] = price.getSelected()
        }
        return selected
    }
}
