/*
 * One delivery of an order; id is nullable but defaults to an empty string.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCurrentOrderDelivery(
    val number: String = "",
    val statusId: String = "",
    val price: Double = 0.0,
    val name: String = "",
    val statusName: String = "",
    val id: String? = "",
    val deliveryId: Int = 0
) : Comparable<UiCurrentOrderDelivery> {
    /**
     * Deliveries sort by name text, and the comparison is case-sensitive.
     */
    override fun compareTo(other: UiCurrentOrderDelivery): Int = name.compareTo(other.name)
}
