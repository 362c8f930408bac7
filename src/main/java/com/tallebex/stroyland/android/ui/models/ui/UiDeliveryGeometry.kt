/*
 * A geometry with a type string and required three-level nested coordinate lists; sorting uses
 * only type.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryGeometry(
    val type: String = "",
    val coordinates: List<List<List<Double>>>
) : Comparable<UiDeliveryGeometry> {
    override fun compareTo(other: UiDeliveryGeometry): Int = type.compareTo(other.type)
}
