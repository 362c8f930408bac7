/*
 * Holds the check-order result body, pairing its data with success and error fields required by
 * the shared BaseSuccess and Error contracts.
 */
package com.tallebex.stroyland.android.api.response.basket.check_order

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Same shape as AddBasketOrderResponseData: data must be passed, success defaults to false and
 * error to an empty ResponseError.
 */
data class CheckBasketOrderResponseData(
        @SerializedName("data")
        val data: CheckBasketOrderData,
        @SerializedName("success")
        override val success: Boolean = false,
        @SerializedName("error")
        override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
