package com.tallebex.stroyland.android.ui.models.request.recovery_password

import com.google.gson.annotations.SerializedName

/**
 * Параметры запроса на: восстановление/смену пароля
 */
data class RecoveryPasswordRequestParams (
    @SerializedName("type")
    var type: String = "",
    @SerializedName("login")
    var login: String = "",
    @SerializedName("smsCode")
    var smsCode: String = "",
    @SerializedName("newPassword")
    var newPassword: String = ""
)
