/*
 * Holds card barcode data and sorts it by card number.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiCardInfoBarcode(
    val number: String = "",
    val barcode: String = "",
    val barcodePic: String = ""
) : Comparable<UiCardInfoBarcode> {
    /**
     * Numbers compare as strings, so "10" sorts before "9".
     */
    override fun compareTo(other: UiCardInfoBarcode): Int {
        return number.compareTo(other.number)
    }
}
