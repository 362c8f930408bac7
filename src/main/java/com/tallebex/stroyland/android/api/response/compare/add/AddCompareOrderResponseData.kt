/*
 * Holds the add-compare outcome as a success flag and an error object, which implement the
 * BaseSuccess and Error interfaces.
 */
package com.tallebex.stroyland.android.api.response.compare.add

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.tallebex.stroyland.android.api.response.base.Error

import com.google.gson.annotations.SerializedName

data class AddCompareOrderResponseData(
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
