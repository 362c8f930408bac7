/*
 * Middle layer of the club card attach reply, exposing success and error through BaseSuccess and
 * Error alongside the AttachCardData payload.
 */
package com.tallebex.stroyland.android.api.response.club_card.attach

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

data class ResponseCardAttachData(
    @SerializedName("data")
    val data: AttachCardData = AttachCardData(),

    @SerializedName("success")
    override val success: Boolean = false,

    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
