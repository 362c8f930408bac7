/*
 * Gson request body for fetching club card info: its single field is written under the key
 * request_club_card_info, with Unit as the BaseParams type argument.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.info

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestClubCardInfo(
    @SerializedName("request_club_card_info")
    var request_club_card_info: BaseParams<Unit> = BaseParams()
)
