/*
 * Holds a performed order's required name, number, date, count, price and payment details as text;
 * orders sort by name, case-sensitively.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiPerformedOrder(
    val name: String,
    val orderNumber: String = "",
    val date: String = "",
    val orderCount: Int = 0,
    val price: Int = 0,
    val paymentType: String = "",
    val paymentDate: String = ""
) : Comparable<UiPerformedOrder> {
    override fun compareTo(other: UiPerformedOrder): Int {
        return name.compareTo(other.name)
    }
}
