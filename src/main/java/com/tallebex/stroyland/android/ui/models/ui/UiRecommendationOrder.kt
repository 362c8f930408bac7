/*
 * Holds an order's display fields as whole-number prices with a currency string, and discount is
 * the only price field that can change.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiRecommendationOrder(
    val image: Int = 0,
    var discount: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val currency: String = "",
    val bonuses: Int = 0,
    val code: String = "",
    val isAbsent: Boolean = false
) : Comparable<UiRecommendationOrder> {
    /**
     * Ordering uses description alone, so two orders with identical text compare as equal.
     */
    override fun compareTo(other: UiRecommendationOrder): Int {
        return description.compareTo(other.description)
    }

}
