/*
 * Describes a canceled order for display. Only name is required, and instances sort by name.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCanceledOrder(
    val name: String,
    val orderNumber: String = "",
    val date: String = "",
    val orderCount: Int = 0,
    val price: Int = 0,
    val paymentType: String = "",
    val paymentDate: String = ""
) : Comparable<UiCanceledOrder> {
    /**
     * Compares names as strings, so upper and lower case letters sort apart.
     */
    override fun compareTo(other: UiCanceledOrder): Int {
        return name.compareTo(other.name)
    }
}
