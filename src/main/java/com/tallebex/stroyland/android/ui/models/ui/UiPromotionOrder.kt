/*
 * Display data for a promoted order, with whole-number prices and bonuses and a mutable discount.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiPromotionOrder(
    val image: Int = 0,
    var discount: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val currency: String = "",
    val bonuses: Int = 0,
    val code: String = "",
    val isAbsent: Boolean = false
) : Comparable<UiPromotionOrder> {
    /**
     * String comparison is case-sensitive, so uppercase descriptions sort before lowercase ones.
     */
    override fun compareTo(other: UiPromotionOrder): Int {
        return description.compareTo(other.description)
    }

}
