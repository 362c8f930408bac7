package com.tallebex.stroyland.android.api.response.question.get_form

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import g.d.d.x.c

/**
 * By default, success is false and error is an empty ResponseError, so a default instance reads as
 * a failed request.
 */
data class FormResponseParams(
    @field:c("data") val data: FormData = FormData(),
    @field:c("succsess") override val success: Boolean = false,
    @field:c("error") override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
