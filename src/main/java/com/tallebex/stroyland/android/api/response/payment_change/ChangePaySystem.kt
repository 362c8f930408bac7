/*
 * Gson model of a payment system change result, exposing success and error through BaseSuccess and
 * Error. Every parameter has a default, so Kotlin emits a no-arg constructor and absent JSON keys
 * keep these defaults.
 */
package com.tallebex.stroyland.android.api.response.payment_change

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

data class ChangePaySystem(
        @SerializedName("success"  ) override val success : Boolean       = false,
        @SerializedName("error"    ) override val error   : ResponseError = ResponseError()
) : BaseSuccess, Error
