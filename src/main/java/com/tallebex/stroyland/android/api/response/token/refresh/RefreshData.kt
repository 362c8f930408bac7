/*
 * Gson target for a token refresh payload; every field has a default, so missing JSON keys leave
 * zero or empty strings.
 */
package com.tallebex.stroyland.android.api.response.token.refresh

import com.google.gson.annotations.SerializedName

data class RefreshData(
    @SerializedName("expiresIn")
    val expiresIn: Int = 0,
    @SerializedName("accessToken")
    val accessToken: String = "",
    @SerializedName("tokenType")
    val tokenType: String = "",
    @SerializedName("refreshToken")
    val refreshToken: String = "")
