/*
 * Holds one basket row for display, with defaults so it can be built from only some fields.
 * Quantity, prices, favorite and selection flags, club card clearing and row kind are var, so a
 * row can be changed in place after it is built.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants
import java.util.ArrayList

data class UiBasketOrder(
    val basketId: Int = 0,
    var quantity: Double = 0.0,
    val productId: String = "",
    val cost: Double = 0.0,
    val bonus: Int = 0,
    val id: Int = 0,
    val name: String = "",
    val picture: String? = null,
    var price: Double = 0.0,
    var oldPrice: Double? = null,
    val measure: String = "",
    val label: ArrayList<ActionItem> = ArrayList(),
    val rating: Int = 0,
    val instock: Boolean = false,
    val code: String = "",
    val article: String = "",
    var isFavoriteChecked: Boolean = false,
    val weight: String = "",
    val measureRatio: Int = 1,
    val maxQuantity: Double = 1.0,
    val fromShowcase: Boolean = false,
    val fixPrice: Boolean = false,
    val clubCard: UiClubCard? = null,
    val minSumProgressInfo: String? = null,
    val hasYandexDelivery: Boolean? = null,
    val minSum: Int = 0,
    var favoriteType: AppConstants.CatalogItemType = AppConstants.CatalogItemType.MAIN_ITEM,
    var basketType: AppConstants.BasketRowType = AppConstants.BasketRowType.MAIN_ITEM,
    var isClearClubCard: Boolean = false,
    var isSelected: Boolean = false,
) : Comparable<UiBasketOrder> {
    /**
     * Sorts rows by id ascending. Two rows with the same id compare as 0 even when their other
     * fields differ.
     */
    override fun compareTo(other: UiBasketOrder): Int {
        return id.compareTo(other.id)
    }
}
