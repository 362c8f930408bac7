/*
 * Holds the check payload next to the success flag and error object that BaseSuccess and Error
 * require.
 */
package com.tallebex.stroyland.android.api.response.basket.order_data

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

/**
 * Only data lacks a default, so Kotlin callers must supply it, while success starts false.
 */
data class CheckOrderDataResponseData(
    @SerializedName("data")
    val data : CheckOrderData,
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
