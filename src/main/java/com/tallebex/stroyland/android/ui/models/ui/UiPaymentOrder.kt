/*
 * Holds a payment order's image resource, Int price, currency, description and order code; orders
 * sort by description in character-code order.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiPaymentOrder(
    val image: Int = 0,
    val description: String = "",
    val price: Int = 0,
    val currency: String = "",
    val orderCode: String = ""
) : Comparable<UiPaymentOrder> {
    override fun compareTo(other: UiPaymentOrder): Int {
        return description.compareTo(other.description)
    }
}
