/*
 * Gson model of a multiple-delete compare result, with the same success and error shape as
 * DeleteCompareOrderResponseData.
 */
package com.tallebex.stroyland.android.api.response.compare.deletemultiple

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class DeleteMultipleCompareOrderResponseData(
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
