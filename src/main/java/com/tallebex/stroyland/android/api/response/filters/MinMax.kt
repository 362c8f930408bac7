/*
 * Pairs a control name with a string value; both are nullable and default to empty strings.
 */
package com.tallebex.stroyland.android.api.response.filters

import com.google.gson.annotations.SerializedName

data class MinMax(

    @SerializedName("controlName") val controlName: String? = "",
    @SerializedName("value") val value: String? = ""
)
