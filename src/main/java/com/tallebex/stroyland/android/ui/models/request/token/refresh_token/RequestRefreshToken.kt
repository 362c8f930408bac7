/*
 * Gson request body that nests a BaseParams of RequestRefreshTokenItem under the JSON key
 * refresh_token, not under the property's own name.
 */
package com.tallebex.stroyland.android.ui.models.request.token.refresh_token

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestRefreshToken(
    @field:SerializedName("refresh_token")
    var request_token: BaseParams<RequestRefreshTokenItem> = BaseParams()
)
