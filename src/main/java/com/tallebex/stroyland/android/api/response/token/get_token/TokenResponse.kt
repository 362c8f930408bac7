/*
 * Outermost token reply: Gson reads the request_token key into RequestToken, keeping the default
 * when it is missing.
 */
package com.tallebex.stroyland.android.api.response.token.get_token

import com.google.gson.annotations.SerializedName

data class TokenResponse(

    @SerializedName("request_token")
    val requestToken: RequestToken = RequestToken(),
)
