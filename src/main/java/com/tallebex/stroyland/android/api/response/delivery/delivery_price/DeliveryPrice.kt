/*
 * Gson model of a delivery price reply: a DeliveryPriceData payload under "data", plus the success
 * flag and error that BaseSuccess and Error require.
 */
package com.tallebex.stroyland.android.api.response.delivery.delivery_price

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so fields missing from the JSON keep these values.
 */
data class DeliveryPrice(
    @SerializedName("data")
    val `data`: DeliveryPriceData = DeliveryPriceData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
