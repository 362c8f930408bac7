/*
 * Gson model of the compare-ids result, pairing the CompareIdsData id list with the success flag
 * and error object required by BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.compare.get_ids

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class CompareIdsResponseData(
    @SerializedName("data") val data : CompareIdsData,
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
