/*
 * Carries one solution's data together with a success flag and an error object, so the class meets
 * both the BaseSuccess and Error contracts.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class SolutionByIdResponseData(
    @SerializedName("data")
    val data: SolutionData = SolutionData(),
    @SerializedName("succsess")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
