/*
 * One social network entry, with id, name, link and picture, all held as strings.
 */
package com.tallebex.stroyland.android.api.response.social_network

import com.google.gson.annotations.SerializedName

/**
 * Each field falls back to an empty string when its key is absent.
 */
data class ResponseSocialNetworkDataItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("picture")
    val picture: String = ""
)
