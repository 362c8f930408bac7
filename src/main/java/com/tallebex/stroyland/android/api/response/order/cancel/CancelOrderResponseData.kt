/*
 * Holds the cancel-order payload: the cancelled order's id in data, plus the success flag and the
 * error.
 */
package com.tallebex.stroyland.android.api.response.order.cancel

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

/**
 * success and error override BaseSuccess and Error, so shared response handling can check them;
 * success defaults to false.
 */
data class CancelOrderResponseData(
    @SerializedName("data")
    val data: CancelOrderResult = CancelOrderResult(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
