/*
 * Pairs the refresh payload with the success flag and error required by BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.token.refresh

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * A missing data or error key stays an empty default object, and a missing success key stays
 * false.
 */
data class RefreshToken (
    @SerializedName("data")
    val data: RefreshData = RefreshData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
): BaseSuccess, Error
