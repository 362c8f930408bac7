/*
 * Models the body of the club card unlink reply. It has a data payload with the new token, a
 * success flag and an error object, exposed through the BaseSuccess and Error interfaces.
 */
package com.tallebex.stroyland.android.api.response.club_card.unlink

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class ClubCardUnlinkResponseData(
    @SerializedName("data") val data: ClubCardUnlinkData = ClubCardUnlinkData(),
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
