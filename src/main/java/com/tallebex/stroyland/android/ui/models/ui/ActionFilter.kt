/*
 * Holds one filter value, and instances sort by that string in case-sensitive lexicographic order.
 */
package com.tallebex.stroyland.android.ui.models.ui

class ActionFilter(
    val propertyHitValue: String = ""
) : Comparable<ActionFilter> {
    override fun compareTo(other: ActionFilter): Int = this.propertyHitValue.compareTo(other.propertyHitValue)
}
