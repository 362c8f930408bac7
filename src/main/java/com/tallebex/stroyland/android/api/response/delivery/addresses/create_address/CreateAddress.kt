/*
 * Holds the create-address result that Gson reads from the JSON keys data, success and error, the
 * last two serving BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.create_address

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

/**
 * Every field has a default, so a missing key leaves an empty data object, success false and a
 * blank ResponseError.
 */
data class CreateAddress(
    @SerializedName("data")
    val data : CreateAddressData = CreateAddressData(),

    @SerializedName("success")
    override val success : Boolean = false,

    @SerializedName("error")
    override val error : ResponseError = ResponseError()
) : BaseSuccess, Error
