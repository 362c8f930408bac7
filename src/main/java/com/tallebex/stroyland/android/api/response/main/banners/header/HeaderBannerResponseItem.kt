/*
 * Describes one header banner as five strings (name, id, type, picture and target), each mapped
 * from the JSON key of the same name and empty by default.
 */
package com.tallebex.stroyland.android.api.response.main.banners.header

import com.google.gson.annotations.SerializedName

data class HeaderBannerResponseItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("target")
    val target: String = ""
)
