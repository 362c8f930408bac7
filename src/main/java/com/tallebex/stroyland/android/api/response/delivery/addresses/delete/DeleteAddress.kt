/*
 * Delete-address result with only the success flag and error object that BaseSuccess and Error
 * require; defaults give false and an empty ResponseError when keys are missing.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.delete

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

data class DeleteAddress(
    @SerializedName("success")
    override val success : Boolean = false,

    @SerializedName("error")
    override val error : ResponseError = ResponseError()
) : BaseSuccess, Error
