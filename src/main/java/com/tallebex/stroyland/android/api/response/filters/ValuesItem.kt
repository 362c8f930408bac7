/*
 * Holds one value of a filter as Gson parses it, each JSON key bound by SerializedName.
 */
package com.tallebex.stroyland.android.api.response.filters

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so Gson keeps
 * these defaults for absent keys, while an explicit JSON null still gives null.
 */
data class ValuesItem(

    @SerializedName("checkhed")  val checkhed: Boolean? = false,
    @SerializedName("controlName")  val controlName: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("disabled") val disabled: Boolean? = false,
    @SerializedName("select") val select: Boolean? = false,
    @SerializedName("id") val id: String? = "",
    @SerializedName("value") val value: String? = "",
    @SerializedName("picture") val picture: String? = "",
    @SerializedName("min") val min: MinMax? = MinMax(),
    @SerializedName("max") val max: MinMax? = MinMax(),
    @SerializedName("title") val title: String? = "",
    @SerializedName("suffix") val suffix: String? = ""
)
