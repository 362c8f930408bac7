/*
 * Holds the add-to-basket result body, pairing the order data with success and error fields that
 * implement the shared BaseSuccess and Error contracts.
 */
package com.tallebex.stroyland.android.api.response.basket.add_order

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Only data lacks a default, so Kotlin callers must pass it; success falls back to false.
 */
data class AddBasketOrderResponseData(
        @SerializedName("data")
        val data: AddBasketOrderData,
        @SerializedName("success")
        override val success: Boolean = false,
        @SerializedName("error")
        override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
