/*
 * Edit-address result with just success and error for BaseSuccess and Error and no payload field;
 * absent keys fall back to false and an empty ResponseError.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.edit

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

data class AddressEditData(
    @SerializedName("success")
    override val success : Boolean = false,

    @SerializedName("error")
    override val error : ResponseError = ResponseError()
) : BaseSuccess, Error
