package com.tallebex.stroyland.android.api.response.question.send_message

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import g.d.d.x.c

/**
 * Same success and error shape as FormResponseParams, but without data; defaults also mean
 * failure.
 */
data class MessageResponseParams(
    @field:c("succsess") override val success: Boolean = false,
    @field:c("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
