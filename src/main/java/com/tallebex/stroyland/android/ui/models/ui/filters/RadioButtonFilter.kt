/*
 * Holds one radio option parsed by Gson, keeping the user's choice in userValue beside the
 * server's checkhed flag.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

import com.google.gson.annotations.SerializedName

/**
 * This class for radio button filter
 */
class RadioButtonFilter(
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
) : Comparable<RadioButtonFilter> {

    /**
     * Orders by checked state with null treated as false, so unchecked options sort before checked
     * ones.
     */
    override fun compareTo(other: RadioButtonFilter): Int =
        (checkhed ?: false).compareTo(other.checkhed ?: false)

    /**
     * True when the user's choice equals the server's flag; null matches only null.
     */
    fun compareValue(): Boolean =
        checkhed == userValue
}
