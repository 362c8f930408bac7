/*
 * Wraps the club-card info payload under "request_club_card_info", defaulting to a new
 * ResponseCardInfoData.
 */
package com.tallebex.stroyland.android.api.response.club_card.info

import com.google.gson.annotations.SerializedName

data class ClubCardInfoResponse(
    @SerializedName("request_club_card_info")
    val responseCardInfo: ResponseCardInfoData = ResponseCardInfoData()
)
