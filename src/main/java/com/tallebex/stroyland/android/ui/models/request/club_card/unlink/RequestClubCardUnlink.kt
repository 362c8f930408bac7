/*
 * Gson request body for unlinking a club card; its BaseParams is typed with Unit, so it takes no
 * parameter object.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.unlink

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestClubCardUnlink(
        @SerializedName("request_club_card_unlink")
        var request_club_card_unlink: BaseParams<Unit> = BaseParams()
)
