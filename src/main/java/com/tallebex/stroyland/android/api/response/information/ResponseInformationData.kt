/*
 * Wraps the information rows with the success flag and error required by BaseSuccess and Error;
 * InformationResponse reads it under request_information.
 */
package com.tallebex.stroyland.android.api.response.information

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so it can be built with no arguments.
 */
data class ResponseInformationData(
    @SerializedName("data")
    val data: InformationData = InformationData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
