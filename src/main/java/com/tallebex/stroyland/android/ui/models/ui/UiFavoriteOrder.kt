/*
 * Favorite item with an integer image, prices and currency; the checked flag and catalog type can
 * change after creation, and the type starts as the main item.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants

class UiFavoriteOrder(
    val image: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val currency: String = "",
    var isChecked: Boolean = false,
    var type: AppConstants.CatalogItemType = AppConstants.CatalogItemType.MAIN_ITEM
) : Comparable<UiFavoriteOrder> {
    override fun compareTo(other: UiFavoriteOrder): Int {
        // Two items with equal descriptions compare as equal, even if their prices differ.
        return this.description.compareTo(other.description)
    }
}
