package com.tallebex.stroyland.android.ui.models.request.authorization.registration

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

/**
 * Query of the sign-up call; the answer comes back under the same "request_signup" key.
 */
data class RequestSignUp(
    @SerializedName("request_signup")
    var request_signup: BaseParams<RequestSignUpParams> = BaseParams()
)
