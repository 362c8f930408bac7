/*
 * Middle layer of the card lock reply, pairing the data payload with outer success and error
 * fields that override the members of BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.club_card.card_lock

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * This success is read from a different JSON level than data.success, so the two may differ.
 */
data class CardLockResponseData(
    @SerializedName("data")
    val data: CardLockData = CardLockData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
): BaseSuccess, Error
