/*
 * Carries the form payload together with the success flag and error required by BaseSuccess and
 * Error.
 */
package com.tallebex.stroyland.android.api.response.question.get_form

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves an empty FormData, success
 * false and a default ResponseError.
 */
data class FormResponseParams(
    @field:SerializedName("data") val data: FormData = FormData(),
    @field:SerializedName("succsess") override val success: Boolean = false,
    @field:SerializedName("error") override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
