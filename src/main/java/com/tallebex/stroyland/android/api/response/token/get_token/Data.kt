/*
 * Token payload: an access token, its type, a refresh token and an expiresIn count, each empty or
 * zero when absent.
 */
package com.tallebex.stroyland.android.api.response.token.get_token

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("expiresIn")
    val expiresIn: Int = 0,

    @SerializedName("accessToken")
    val accessToken: String = "",

    @SerializedName("tokenType")
    val tokenType: String = "",

    @SerializedName("refreshToken")
    val refreshToken: String = "",
)
