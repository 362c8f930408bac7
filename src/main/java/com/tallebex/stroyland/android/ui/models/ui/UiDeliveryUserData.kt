/*
 * Holds mutable contact details for delivery; sorting compares names only, case-sensitively,
 * ignoring phone and email.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryUserData(
    var name: String = "",
    var phone: String = "",
    var email: String = ""
) : Comparable<UiDeliveryUserData> {
    override fun compareTo(other: UiDeliveryUserData): Int {
        return this.name.compareTo(other.name)
    }
}
