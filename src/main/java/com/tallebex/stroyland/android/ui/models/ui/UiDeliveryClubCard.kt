/*
 * Mutable bonus settings for a club card, sorted by bonusPay as text, so "50" sorts after "100".
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryClubCard(
    var useBonus: Boolean = false,
    var bonusPay: String = ""
) : Comparable<UiDeliveryClubCard> {
    override fun compareTo(other: UiDeliveryClubCard): Int = bonusPay.compareTo(other.bonusPay)
}
