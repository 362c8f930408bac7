/*
 * Pairs the phone-check data with the success flag and error object that BaseSuccess and Error
 * declare, so these values can be read through those interfaces. A missing "data", "success" or
 * "error" key leaves an empty CheckPhoneData, false or a default ResponseError.
 */
package com.tallebex.stroyland.android.api.response.club_card.checkphone

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.google.gson.annotations.SerializedName

data class CheckPhoneResponseData(
    @SerializedName("data")
    val data: CheckPhoneData = CheckPhoneData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
