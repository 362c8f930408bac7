/*
 * Holds the user id and login returned by a successful sign-up reply.
 */
package com.tallebex.stroyland.android.api.response.authorization.signUp

import com.google.gson.annotations.SerializedName

data class SignUpData(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("userLogin")
    val userLogin: String = ""
)
