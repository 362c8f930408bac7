/*
 * One city entry; every field has a default, so missing JSON keys leave empty strings or id 0.
 */
package com.tallebex.stroyland.android.api.response.city_list

import com.google.gson.annotations.SerializedName

data class RowsItem(

    @SerializedName("phone")
    val phone: String = "",

    @SerializedName("domain")
    val domain: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("timeZone")
    val timeZone: String = ""
)
