/*
 * Top-level card lock wrapper that Gson reads from the request_card_lock JSON key.
 */
package com.tallebex.stroyland.android.api.response.club_card.card_lock

import com.google.gson.annotations.SerializedName

data class CardLockResponse(
    @SerializedName("request_card_lock")
    val responseCardLock: CardLockResponseData = CardLockResponseData(),
)
