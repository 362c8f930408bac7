/*
 * Gson builds one search attribute from JSON, binding each field to the key named in its
 * annotation.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys leave these defaults: an empty unit list and empty URLs.
 */
data class DigineticaAttribute(
    @SerializedName("unit")
    val unit: List<String> = ArrayList(),
    @SerializedName("link_url")
    val link_url: String = "",
    @SerializedName("image_url")
    val image_url: String = ""
)
