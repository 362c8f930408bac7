/*
 * Describes one element of CardInfoData.cards: the card number, empty by default, and whether the
 * card is virtual.
 */
package com.tallebex.stroyland.android.api.response.club_card.info

import com.google.gson.annotations.SerializedName

data class CardInfoCards(
    @SerializedName("number")
    val number: String = "",
    @SerializedName("virtual")
    val virtual: Boolean = false
)
