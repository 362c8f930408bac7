/*
 * Holds one checkbox option parsed by Gson from the server keys, plus user state: userValue is the
 * user's current tick and shouldHideView marks the row for hiding.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

import com.google.gson.annotations.SerializedName

/**
 * This class for checkbox filter
 */
data class CheckBoxFilter(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("controlName")
    val controlName: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("value")
    val value: String? = "",
    @SerializedName("checkhed")
    val checkhed: Boolean? = false,
    @SerializedName("disabled")
    val disabled: Boolean? = false,
    @SerializedName("picture")
    val picture: String? = "",

    var userValue: Boolean? = false,

    var shouldHideView: Boolean = false

) : Comparable<CheckBoxFilter> {

    /**
     * Orders by name; a null name here gives 0, while a null on the other side counts as empty.
     */
    override fun compareTo(other: CheckBoxFilter): Int =
        name?.compareTo(other.name ?: "") ?: 0

    /**
     * True while the user's tick still equals the server's checked flag.
     */
    fun compareValue(): Boolean = checkhed == userValue
}
