/*
 * Holds the inner payload of a bonus history reply: a success flag, a message and the table as an
 * HTML string.
 */
package com.tallebex.stroyland.android.api.response.club_card.bonus_history

import com.google.gson.annotations.SerializedName

data class CardBonusHistoryData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("tableHTML")
    val tableHTML: String = "",
)
