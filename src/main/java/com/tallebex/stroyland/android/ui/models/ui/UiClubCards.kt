/*
 * Holds a card number and a virtual flag; cards sort by their number as text.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiClubCards(
    val number: String = "",
    val virtual: Boolean = false
): Comparable<UiClubCards> {
    override fun compareTo(other: UiClubCards): Int {
        return this.number.compareTo(other.number)
    }
}
