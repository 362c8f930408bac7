/*
 * Client, device and refresh-token strings sent inside RequestRefreshToken; each defaults to an
 * empty string, so Gson sends "" rather than omitting an unset value.
 */
package com.tallebex.stroyland.android.ui.models.request.token.refresh_token

import com.google.gson.annotations.SerializedName

data class RequestRefreshTokenItem(
    @field:SerializedName("clientId")
    var clientId: String = "",
    @field:SerializedName("deviceId")
    var deviceId: String = "",
    @field:SerializedName("refreshToken")
    var refreshToken: String = ""
)
