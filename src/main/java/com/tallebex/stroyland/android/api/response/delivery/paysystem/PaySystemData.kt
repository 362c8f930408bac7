/*
 * Holds the payment-system payload together with the success flag and error object that
 * BaseSuccess and Error require. All three fields have defaults, so an absent key leaves an empty
 * PaySystem, false or an empty ResponseError.
 */
package com.tallebex.stroyland.android.api.response.delivery.paysystem

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class PaySystemData(

    @SerializedName("data")
    val data: PaySystem = PaySystem(),

    @SerializedName("success")
    override val success: Boolean = false,

    @SerializedName("error")
    override val error: ResponseError = ResponseError()

) : BaseSuccess, Error
