/*
 * Pairs an OrderTaldaVelData payload read from "data" with success and error fields, so code
 * written against BaseSuccess and Error can check the outcome of the order registration. If the
 * JSON has no success or error value, success defaults to false and error to an empty
 * ResponseError.
 */
package com.tallebex.stroyland.android.api.response.sber_pay

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class OrderSberRegisterResponseData(
        @SerializedName("data")
        val data: OrderTaldaVelData,
        @SerializedName("success")
        override val success: Boolean = false,
        @SerializedName("error")
        override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
