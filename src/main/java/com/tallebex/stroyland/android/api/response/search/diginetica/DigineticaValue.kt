/*
 * A Gson-parsed value entry that nests further entries in children, forming a tree of any depth.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

/**
 * Selected is the only reassignable field, so it can be toggled in place after parsing.
 */
data class DigineticaValue(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: Int = 0,
    @SerializedName("pictureUrl")
    val pictureUrl: String = "",
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("children")
    val children: MutableList<DigineticaValue> = mutableListOf()
)
