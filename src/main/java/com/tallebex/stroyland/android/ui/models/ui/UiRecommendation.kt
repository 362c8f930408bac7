/*
 * Carries a recommended product for display, where oldPrice may be null, and orders items by
 * numeric id alone.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiRecommendation(
    val id: Int = 0,
    val image: String = "",
    val newPrice: Double = 0.0,
    val oldPrice: Double? = null,
    val description: String = "",
    val priceCounter: String = "",
    val inStock: Boolean = false

) : Comparable<UiRecommendation> {
    /**
     * Equal ids compare as 0 even when the other fields differ.
     */
    override fun compareTo(other: UiRecommendation): Int {
        return id.compareTo(other.id)
    }

}
