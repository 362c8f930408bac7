/*
 * Nests a RequestTokenItem inside BaseParams under the request_token key, forming the body Gson
 * serializes.
 */
package com.tallebex.stroyland.android.ui.models.request.token.get_token

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestToken(
    @SerializedName("request_token")
    var request_token: BaseParams<RequestTokenItem> = BaseParams()
)
