/*
 * Wraps the Pickup payload with the success flag and error object that BaseSuccess and Error
 * require. Each field has a default, so a missing key yields an empty Pickup, false or an empty
 * ResponseError.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class PickupData(

    @SerializedName("data")
    val data: Pickup = Pickup(),

    @SerializedName("success")
    override val success: Boolean = false,

    @SerializedName("error")
    override val error: ResponseError = ResponseError()

) : BaseSuccess, Error
