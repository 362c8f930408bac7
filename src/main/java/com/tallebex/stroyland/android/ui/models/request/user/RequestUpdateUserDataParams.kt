/*
 * User-profile fields, each defaulting to an empty string or false, that Gson writes under keys
 * matching their property names.
 */
package com.tallebex.stroyland.android.ui.models.request.user

import com.google.gson.annotations.SerializedName

data class RequestUpdateUserDataParams(
    val type: String = "",
    @field:SerializedName("name")
    var name: String = "",
    @field:SerializedName("lastName")
    var lastName: String = "",
    @field:SerializedName("secondName")
    var secondName: String = "",
    @field:SerializedName("email")
    var email: String = "",
    @field:SerializedName("opt")
    var opt: Boolean = false,
    @field:SerializedName("optGoal")
    var optGoal: String = "",
    @field:SerializedName("phone")
    var phone: String = "",
    @field:SerializedName("urName")
    var urName: String = "",
    @field:SerializedName("inn")
    var inn: String = ""

)
