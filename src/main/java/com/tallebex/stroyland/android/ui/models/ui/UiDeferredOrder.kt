/*
 * A deferred product card with an integer image and integer prices, a mutable check state and an
 * item type that defaults to MAIN_ITEM.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants

class UiDeferredOrder(
    val image: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val currency: String = "",
    var isChecked: Boolean = false,
    var type: AppConstants.ProductItemType = AppConstants.ProductItemType.MAIN_ITEM
) : Comparable<UiDeferredOrder> {
    /**
     * Cards sort by description text.
     */
    override fun compareTo(other: UiDeferredOrder): Int = description.compareTo(other.description)
}
