/*
 * Wraps the user-data payload that the JSON delivers under the request_userdata key.
 */
package com.tallebex.stroyland.android.api.response.authorization.user_data

import com.google.gson.annotations.SerializedName

data class UserDataResponse(
    @SerializedName("request_userdata")
    val response: UserDataResponseData = UserDataResponseData()
)
