/*
 * Body of the time reply, holding the TimeData payload plus the success flag and error object that
 * BaseSuccess and Error require.
 */
package com.tallebex.stroyland.android.api.response.time

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class TimeResponseData(

    @SerializedName("data")
    val data: TimeData = TimeData(),

    @SerializedName("success")
    override val success: Boolean = false,

    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
): BaseSuccess, Error
