/*
 * Login credentials sent as three non-null strings, each serialized under its own name.
 */
package com.tallebex.stroyland.android.ui.models.request.authorization.login

import com.google.gson.annotations.SerializedName

data class RequestLoginParams (
    @SerializedName("type")
    var type: String,
    @SerializedName("login")
    var login: String,
    @SerializedName("password")
    var password: String,
)
