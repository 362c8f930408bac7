/*
 * Holds club card state as a data class; instances sort by phone.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiClubCard(
    val success: Boolean = false,
    val cardAttached: Boolean = false,
    var clientInfoComplex: Boolean = false,
    val maxPercent: Int = 0,
    val minAmount: Double = 0.0,
    val phone: String = "",
    val clientName: String = "",
    val bonusGrant: Double = 0.0,
    val bonusWait: Double = 0.0,
    val barcodeCard: UiCardInfoBarcode?,
    val cards: ArrayList<UiClubCards>?
) : Comparable<UiClubCard> {
    override fun compareTo(other: UiClubCard): Int {
        return this.phone.compareTo(other.phone)
    }
}
