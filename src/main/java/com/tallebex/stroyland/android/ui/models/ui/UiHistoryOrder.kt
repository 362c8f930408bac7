/*
 * Past order line with prices, currency, bonuses, code and an absence flag; only discount can
 * change after creation, and sorting compares description alone.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiHistoryOrder(
    val image: Int = 0,
    var discount: Int = 0,
    val newPrice: Int = 0,
    val oldPrice: Int = 0,
    val description: String = "",
    val currency: String = "",
    val bonuses: Int = 0,
    val code: String = "",
    val isAbsent: Boolean = false
) : Comparable<UiHistoryOrder> {
    override fun compareTo(other: UiHistoryOrder): Int {
        return this.description.compareTo(other.description)
    }
}
