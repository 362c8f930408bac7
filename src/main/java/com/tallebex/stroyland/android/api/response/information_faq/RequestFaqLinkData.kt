/*
 * Wraps the FAQ link payload found under "data" together with the "success" flag and the "error"
 * object, overriding the success and error members required by BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.information_faq

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class RequestFaqLinkData(
    @SerializedName("data")
    val data: FaqLinkData = FaqLinkData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
