/*
 * Result of sending a message: only the success flag and error from BaseSuccess and Error, with no
 * payload.
 */
package com.tallebex.stroyland.android.api.response.question.send_message

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * The defaults mean a missing key yields success false and a default ResponseError.
 */
data class MessageResponseParams(
    @field:SerializedName("succsess") override val success: Boolean = false,
    @field:SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
