/*
 * Wraps the sign-up reply, read from the JSON object under request_signup.
 */
package com.tallebex.stroyland.android.api.response.authorization.signUp

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("request_signup")
    val response: SignUpResponseData = SignUpResponseData()
)
