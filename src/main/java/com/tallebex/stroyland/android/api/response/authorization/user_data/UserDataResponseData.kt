/*
 * Pairs the parsed UserData with the success flag and error object. The last two are exposed
 * through BaseSuccess and Error, so callers check results the same way as for other responses.
 */
package com.tallebex.stroyland.android.api.response.authorization.user_data

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

data class UserDataResponseData(
    @SerializedName("data")
    val data: UserData = UserData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
