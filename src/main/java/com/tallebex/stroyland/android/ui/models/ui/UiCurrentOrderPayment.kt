/*
 * One payment of an order; name, id and paySystemId can be reassigned after construction.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCurrentOrderPayment(
    val number: String = "",
    var name: String = "",
    val paid: Boolean = false,
    val actionURL: String = "",
    val sum: Double = 0.0,
    var id: String = "",
    var paySystemId: String = "",
    val allowedForPaymentOnline: Boolean = false,
    val canChangedTo: List<String> = mutableListOf()
) : Comparable<UiCurrentOrderPayment> {
    /**
     * Sorting uses the mutable id, so reassigning id changes where the payment sorts.
     */
    override fun compareTo(other: UiCurrentOrderPayment): Int = id.compareTo(other.id)
}
