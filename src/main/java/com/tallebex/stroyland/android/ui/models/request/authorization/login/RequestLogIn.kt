/*
 * Login request body, with the credentials inside a BaseParams envelope serialized under the key
 * request_login.
 */
package com.tallebex.stroyland.android.ui.models.request.authorization.login

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestLogIn (
    @SerializedName("request_login")
    var request_login: BaseParams<RequestLoginParams> = BaseParams(),
)
