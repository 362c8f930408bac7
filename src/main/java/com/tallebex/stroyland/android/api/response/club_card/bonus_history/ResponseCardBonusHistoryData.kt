/*
 * Middle layer of the bonus history reply, carrying the data payload beside its own success flag
 * and error, which override the members of BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.club_card.bonus_history

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives a no-argument constructor and keys absent from
 * the JSON stay false or empty.
 */
data class ResponseCardBonusHistoryData(
    @SerializedName("data")
    val data: CardBonusHistoryData = CardBonusHistoryData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
): BaseSuccess, Error
