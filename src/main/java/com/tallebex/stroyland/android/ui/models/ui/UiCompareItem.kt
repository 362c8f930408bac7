/*
 * Holds product comparison fields as title/value string pairs; ordering uses description only, so
 * image and prices never affect it.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCompareItem(
    val image: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val priceCounter: String = "",
    val weightTitle: String = "",
    val weightValue: String = "",
    val brandTitle: String = "",
    val brandValue: String = "",
    val countryTitle: String = "",
    val countryValue: String = ""
) : Comparable<UiCompareItem> {
    /**
     * Two items with equal descriptions compare as 0.
     */
    override fun compareTo(other: UiCompareItem): Int {
        return this.description.compareTo(other.description)
    }
}
