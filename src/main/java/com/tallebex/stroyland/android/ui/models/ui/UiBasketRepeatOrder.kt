/*
 * Pairs a product id string with a quantity, and sorts such pairs by id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiBasketRepeatOrder(
    val id: String = "",
    val quantity: Double = 0.0
) : Comparable<UiBasketRepeatOrder> {
    override fun compareTo(other: UiBasketRepeatOrder): Int {
        return id.compareTo(other.id)
    }
}
