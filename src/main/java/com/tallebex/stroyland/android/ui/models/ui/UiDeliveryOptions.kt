/*
 * Holds stroke and fill colors as strings; instances sort by stroke color only, ignoring fill.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryOptions(
    val strokeColor: String = "",
    val fillColor: String = ""
) : Comparable<UiDeliveryOptions> {
    override fun compareTo(other: UiDeliveryOptions): Int {
        return this.strokeColor.compareTo(other.strokeColor)
    }
}
