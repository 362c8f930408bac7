/*
 * Wraps the club card unlink reply, which Gson reads from the request_club_card_unlink key.
 */
package com.tallebex.stroyland.android.api.response.club_card.unlink

import com.google.gson.annotations.SerializedName

data class ClubCardUnlinkResponse(
    @SerializedName("request_club_card_unlink") val responseClubCardUnlink: ClubCardUnlinkResponseData = ClubCardUnlinkResponseData()
)
