/*
 * A selectable date button whose id has no default and must be passed; sorting uses the date
 * string.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryDateButton(val date: String = "", val id: Int, var isSelected: Boolean = false) :
    Comparable<UiDeliveryDateButton> {
    override fun compareTo(other: UiDeliveryDateButton): Int = date.compareTo(other.date)
}
