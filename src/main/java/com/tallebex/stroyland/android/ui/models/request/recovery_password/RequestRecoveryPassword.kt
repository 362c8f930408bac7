/*
 * Gson request body for password recovery. It carries its data as an untyped string-to-string map
 * under the key request_recovery_password.
 */
package com.tallebex.stroyland.android.ui.models.request.recovery_password

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestRecoveryPassword(
    @SerializedName("request_recovery_password") var request_recovery_password: BaseParams<HashMap<String, String>> = BaseParams()
)
