/*
 * Holds the token details sent back with a created order; every field is nullable and has a
 * default.
 */
package com.tallebex.stroyland.android.api.response.delivery.create

import com.google.gson.annotations.SerializedName

data class NewToken(
    @SerializedName("expiresIn") val expiresIn: Int? = 0,
    @SerializedName("accessToken") val accessToken: String? = "",
    @SerializedName("tokenType") val tokenType: String? = "",
    @SerializedName("refreshToken") val refreshToken: String? = "",
)
