/*
 * Gson-mapped FAQ entry holding a name and a link, both empty strings by default.
 */
package com.tallebex.stroyland.android.api.response.information_faq

import com.google.gson.annotations.SerializedName

data class FaqLinkData(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("link")
    val link: String = ""
)
