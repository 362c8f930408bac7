/*
 * Gson model of a single delete-compare result, holding the success flag and error object that the
 * BaseSuccess and Error interfaces require.
 */
package com.tallebex.stroyland.android.api.response.compare.delete

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class DeleteCompareOrderResponseData(
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
