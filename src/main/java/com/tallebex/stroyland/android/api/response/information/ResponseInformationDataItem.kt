/*
 * One information entry: a name and a link, both empty strings by default.
 */
package com.tallebex.stroyland.android.api.response.information

import com.google.gson.annotations.SerializedName

data class ResponseInformationDataItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("link")
    val link: String = ""

)
