/*
 * Holds an order card's image resource, new and old Int prices, description and price counter
 * text, plus a mutable HomeItemType that defaults to MAIN_ITEM; cards sort by description.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType

class UiOrder(
    val image: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val priceCounter: String = "",
    var itemPaginationType: HomeItemType = HomeItemType.MAIN_ITEM
) : Comparable<UiOrder> {
    override fun compareTo(other: UiOrder): Int {
        return description.compareTo(other.description)
    }
}
