/*
 * Holds one minimal version string per platform, parsed from the keys android and ios.
 */
package com.tallebex.stroyland.android.api.response.version

import com.google.gson.annotations.SerializedName

data class MinimalVersionData(
    @SerializedName("android") val android : String = "",
    @SerializedName("ios") val ios : String = ""
)
