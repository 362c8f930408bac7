/*
 * Holds one product entry for display as a data class whose defaults let a bare constructor call
 * yield an item with id 0, empty texts and the main-item type. Instances sort by id alone.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType

data class UiActionOrder(
    val id: Int = 0,
    val name: String = "",
    val picture: String? = "",
    val price: Double = 0.0,
    val oldPrice: Double? = null,
    val measure: String = "",
    val label: ArrayList<ActionItem> = arrayListOf(),
    val rating: Int = 0,
    val instock: Boolean = false,
    val code: String = "",
    val bonus: Int = 0,
    val article: String = "",
    val weight: String = "",
    val measureRatio: Int = 1,
    val maxQuantity: Double = 1.0,
    val ratingCount: Int = 0,
    val discount: Int = 0,
    val fromShowcase: Boolean = false,
    val fixPrice: Boolean = false,
    val hasYandexDelivery: Boolean? = null,
    var itemPaginationType: HomeItemType = HomeItemType.MAIN_ITEM,
    val ratingStars: Int = 0
) : Comparable<UiActionOrder> {
    /**
     * Ordering looks only at id, so two items with equal ids compare as 0 even when data-class
     * equality, which checks every field, finds them different.
     */
    override fun compareTo(other: UiActionOrder): Int {
        return id.compareTo(other.id)
    }
}
