/*
 * Carries the display data for one product card, such as prices, stock, rating, bonus and delivery
 * flags, and orders products by numeric id.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType

/**
 * Every parameter has a default, so any subset can be passed. oldPrice and hasYandexDelivery use
 * null for an absent value, and picture may be null or empty. itemPaginationType is the only
 * mutable field and starts as MAIN_ITEM.
 */
data class UiSubcatalogOrder(val id: Int = 0,
                             val name: String = "",
                             val picture: String? = "",
                             val price: Double = 0.0,
                             val oldPrice: Double? = null,
                             val measure: String = "",
                             val label: ArrayList<CatalogActionItem> = ArrayList(),
                             val rating: Int = 0,
                             val instock: Boolean = false,
                             val code: String = "",
                             val bonus: Int = 0,
                             val article: String = "",
                             val weight: String = "",
                             val measureRatio: Int = 1,
                             val maxQuantity: Double = 1.0,
                             val fromShowcase: Boolean = false,
                             val fixPrice: Boolean = false,
                             val hasYandexDelivery: Boolean? = null,
                             var itemPaginationType: HomeItemType = HomeItemType.MAIN_ITEM,
                             val discount: Int = 0,
                             val ratingCount: Int = 0,
                             val isLowPrice: Boolean = false) : Comparable<UiSubcatalogOrder> {
    /**
     * This compares integers, so 9 sorts before 10, unlike the string ids of the catalog classes.
     */
    override fun compareTo(other: UiSubcatalogOrder): Int {
        return id.compareTo(other.id)
    }
}
