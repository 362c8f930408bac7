/*
 * Top-level bonus history wrapper that Gson fills from the request_card_bonus_history JSON key.
 */
package com.tallebex.stroyland.android.api.response.club_card.bonus_history

import com.google.gson.annotations.SerializedName

data class CardBonusHistoryResponse(
    @SerializedName("request_card_bonus_history")
    val responseCardBonusHistory: ResponseCardBonusHistoryData = ResponseCardBonusHistoryData(),
)
