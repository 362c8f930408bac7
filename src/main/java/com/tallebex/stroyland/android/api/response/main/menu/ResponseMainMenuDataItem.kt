/*
 * One entry of the menu's rows array; all four fields are read as strings and default to empty
 * when none are given.
 */
package com.tallebex.stroyland.android.api.response.main.menu

import com.google.gson.annotations.SerializedName

data class ResponseMainMenuDataItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("parentId")
    val parentId: String = "",

    @SerializedName("icon")
    val icon: String = ""
)
