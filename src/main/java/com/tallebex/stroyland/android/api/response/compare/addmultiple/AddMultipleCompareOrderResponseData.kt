/*
 * Holds the multiple-add compare outcome in the same shape as the single-add data: a success flag
 * and an error object for BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.compare.addmultiple

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.tallebex.stroyland.android.api.response.base.Error

import com.google.gson.annotations.SerializedName

data class AddMultipleCompareOrderResponseData(
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
