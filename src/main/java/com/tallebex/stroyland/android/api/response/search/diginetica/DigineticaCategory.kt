/*
 * Gson reads one search-result category from JSON, with each field bound to its annotated key.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

data class DigineticaCategory(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("direct")
    val direct: Boolean = false,
    @SerializedName("link_url")
    val link_url: String = "",
    @SerializedName("image_url")
    val image_url: String = "",
    val isChecked: Boolean = false
)
