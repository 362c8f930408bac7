/*
 * Holds one user's profile fields, which Gson fills from the JSON keys named in each annotation.
 * Every property is read-only.
 */
package com.tallebex.stroyland.android.api.response.authorization.user_data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default (empty strings, opt false), so Kotlin also generates a no-argument
 * constructor, and a key missing from the JSON keeps its default.
 */
data class UserData(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("login")
    val login: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("secondName")
    val secondName: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("opt")
    val opt: Boolean = false,
    @SerializedName("optGoal")
    val optGoal: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("urName")
    val urName: String = "",
    @SerializedName("inn")
    val inn: String = ""
)
