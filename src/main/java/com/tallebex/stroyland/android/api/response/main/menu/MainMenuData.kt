/*
 * Holds the main menu entries that Gson parses from the JSON "rows" array.
 */
package com.tallebex.stroyland.android.api.response.main.menu

import com.google.gson.annotations.SerializedName

data class MainMenuData(
    @SerializedName("rows")
    val rows: MutableList<ResponseMainMenuDataItem> = mutableListOf()
)
