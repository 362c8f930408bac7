/*
 * Holds the token fields of a successful login reply, filled by Gson from the JSON key named on
 * each property.
 */
package com.tallebex.stroyland.android.api.response.authorization.login

import com.google.gson.annotations.SerializedName

data class LogInData(
    @SerializedName("expiresIn")
    val expiresIn: Int = 0,
    @SerializedName("accessToken")
    val accessToken: String = "",
    @SerializedName("tokenType")
    val tokenType: String = "",
    @SerializedName("refreshToken")
    val refreshToken: String = ""
)
