/*
 * Outer envelope whose refresh_token key holds the RefreshToken, defaulted when absent.
 */
package com.tallebex.stroyland.android.api.response.token.refresh

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse (
    @SerializedName("refresh_token")
    val requestToken: RefreshToken = RefreshToken()
)
