/*
 * Groups an id and type with required geometry, options and properties. Sorting compares id as a
 * number, so 9 comes before 10.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryMap(
    val id: Int = 0,
    val type: String = "",
    val geometry: UiDeliveryGeometry,
    val options: UiDeliveryOptions,
    val properties: UiDeliveryProperties
) : Comparable<UiDeliveryMap> {
    override fun compareTo(other: UiDeliveryMap): Int = id.compareTo(other.id)
}
