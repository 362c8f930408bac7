/*
 * Holds personal data fields, all strings that default to empty; ordering looks only at name and
 * ignores family and patronym.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiClubCardPersonalData(
    val phone: String = "",
    val family: String = "",
    val name: String = "",
    val patronym: String = "",
    val birthDate: String = "",
    val sex: String = ""
): Comparable<UiClubCardPersonalData> {
    override fun compareTo(other: UiClubCardPersonalData): Int {
        return this.name.compareTo(other.name)
    }
}
