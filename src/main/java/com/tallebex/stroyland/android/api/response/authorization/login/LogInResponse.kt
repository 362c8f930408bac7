/*
 * Wraps the login reply, read from the JSON object under request_login.
 */
package com.tallebex.stroyland.android.api.response.authorization.login

import com.google.gson.annotations.SerializedName

data class LogInResponse(
    @SerializedName("request_login")
    val response: LogInResponseData = LogInResponseData()
)
