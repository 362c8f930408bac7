/*
 * Maps the card barcode block: card number, barcode value and barcode picture, each left null when
 * its key is absent.
 */
package com.tallebex.stroyland.android.api.response.club_card.info

import com.google.gson.annotations.SerializedName

data class CardInfoBarcode(
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("barcode")
    val barcode: String? = null,
    @SerializedName("barcodePic")
    val barcodePic: String? = null
)
