/*
 * Inner payload of a card lock reply, holding only a success flag and a message.
 */
package com.tallebex.stroyland.android.api.response.club_card.card_lock

import com.google.gson.annotations.SerializedName

data class CardLockData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
)
