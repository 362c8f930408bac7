/*
 * Holds one on/off filter parsed by Gson, with the server's select flag beside the user's
 * userValue.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

import com.google.gson.annotations.SerializedName

/**
 * This class for switch filter
 */
class SwitchFilter(
    @SerializedName("controlName")
    val controlName: String? = "",
    @SerializedName("value")
    val value: String? = "",
    @SerializedName("select")
    val select: Boolean? = false,
    @SerializedName("disabled")
    val disabled: Boolean? = false,

    var userValue: Boolean? = false

) : BaseFilter(), Comparable<SwitchFilter> {

    /**
     * Orders by controlName; a null here gives 0, a null on the other side counts as empty.
     */
    override fun compareTo(other: SwitchFilter): Int =
        controlName?.compareTo(other.controlName ?: "") ?: 0

    /**
     * True when the user's toggle still equals the server's select state.
     */
    fun compareValue(): Boolean = select == userValue

}
