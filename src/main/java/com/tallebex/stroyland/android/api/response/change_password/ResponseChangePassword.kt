/*
 * Gson model for a password-change result that carries a success flag and a ResponseError, which
 * lets callers treat it as both BaseSuccess and Error. Absent fields default to false and to an
 * empty ResponseError.
 */
package com.tallebex.stroyland.android.api.response.change_password

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class ResponseChangePassword(
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
