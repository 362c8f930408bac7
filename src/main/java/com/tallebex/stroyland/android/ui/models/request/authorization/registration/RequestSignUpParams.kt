package com.tallebex.stroyland.android.ui.models.request.authorization.registration

import com.google.gson.annotations.SerializedName

/**
 * Sign-up data of a private person (type "fiz") or a legal entity (type "ur"). Fields left null
 * (phone, urName, inn, optGoal) are not sent, as Gson skips nulls.
 */
data class RequestSignUpParams(
    @SerializedName("type")
    var type: String = "",
    @SerializedName("urName")
    var urName: String? = null,
    @SerializedName("inn")
    var inn: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("password")
    var password: String = "",
    @SerializedName("confirmPassword")
    var confirmPassword: String = "",
    @SerializedName("processingPersonalData")
    var processingPersonalData: Boolean = false,
    @SerializedName("opt")
    var opt: Boolean = false,
    @SerializedName("optGoal")
    var optGoal: String? = null
)
