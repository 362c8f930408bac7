/*
 * Carries the sign-up data, success flag and error; the last two override the Error and
 * BaseSuccess properties.
 */
package com.tallebex.stroyland.android.api.response.authorization.signUp

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

/**
 * Every parameter has a default, so a key absent from the JSON keeps its default value.
 */
data class SignUpResponseData(
    @SerializedName("data")
    val data: SignUpData = SignUpData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : Error, BaseSuccess
