/*
 * Pairs a model with its kind so items can be sorted.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

data class UiMainItem(val model: UiBaseMainItem, val itemType: MainItemType) : Comparable<UiMainItem> {
    /**
     * Uses enum ordinal order, so CITY_SELECT sorts before CATEGORIES, which sorts before
     * RECOMMENDATIONS.
     */
    override fun compareTo(other: UiMainItem): Int {
        return this.itemType.compareTo(other.itemType)
    }
}
