package com.tallebex.stroyland.android.ui.models.request.user

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

/**
 * Query of the user-data call. It has no params: the server finds the user by the token.
 */
data class RequestUserData(
    @SerializedName("request_userdata")
    var request_userdata: BaseParams<Any> = BaseParams()
)
