/*
 * Holds one product in a catalog listing, with prices, rating and stock flag, and sorts products
 * by their numeric id.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants

class UiCatalogOrder (
    val id: Int = 0,
    val name: String = "",
    val picture: String = "",
    val label: ArrayList<CatalogItem> = arrayListOf(),
    val measure: String = "",
    val price: Double = 0.0,
    val oldPrice: Double? = null,
    val rating: Double = 0.0,
    val instock: Boolean = false,
    val code: String = "",
    var itemPaginationType: AppConstants.HomeItemType = AppConstants.HomeItemType.MAIN_ITEM
        ): Comparable<UiCatalogOrder> {
            /**
             * The comparison is numeric, so id 9 comes before id 10.
             */
            override fun compareTo(other: UiCatalogOrder): Int {
                return this.id.compareTo(other.id)
            }
}
