/*
 * Gson wrapper that reads the password-change result from the "request_change_password" key and
 * defaults when that key is missing.
 */
package com.tallebex.stroyland.android.api.response.change_password

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("request_change_password")
    val responseChangePassword: ResponseChangePassword = ResponseChangePassword()
)
