/*
 * One line in an order's basket. By default quantity is 0, while measureRatio and maxQuantity are
 * 1.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCurrentOrderBasket(
    val basketId: String = "",
    val productId: String = "",
    val picture: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val article: String = "",
    val quantity: Double = 0.0,
    val measure: String = "",
    val weight: String = "",
    val measureRatio: Int = 1,
    val maxQuantity: Double = 1.0,
    val fromShowcase: Boolean = false,
    val fixPrice: Boolean = false,
    val inStock: Boolean = false,
) : Comparable<UiCurrentOrderBasket> {
    /**
     * Sorting compares only productId text, so two lines for the same product compare as equal.
     */
    override fun compareTo(other: UiCurrentOrderBasket): Int = productId.compareTo(other.productId)
}
