/*
 * Top-level wrapper Gson fills from the request_club_card_attach key; the property name differs
 * from that key.
 */
package com.tallebex.stroyland.android.api.response.club_card.attach

import com.google.gson.annotations.SerializedName

data class ClubCardAttachResponse(
    @SerializedName("request_club_card_attach")
    val responseCardAttach: ResponseCardAttachData = ResponseCardAttachData(),
)
