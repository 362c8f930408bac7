/*
 * Result of a user data update, carrying only the success flag and error required by BaseSuccess
 * and Error.
 */
package com.tallebex.stroyland.android.api.response.user

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * If the reply has no success key, success reads false.
 */
data class ResponseUpdateUserData (
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
