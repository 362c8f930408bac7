/*
 * Holds one order line with image, Double price and currency, description, count and code; lines
 * sort by description, case-sensitively.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiOrderDetailItem(
    val image: String = "",
    val price: Double = 0.0,
    val currency: String = "",
    val description: String = "",
    val count: Int = 0,
    val code: String = ""
) : Comparable<UiOrderDetailItem> {
    override fun compareTo(other: UiOrderDetailItem): Int {
        return description.compareTo(other.description)
    }
}
