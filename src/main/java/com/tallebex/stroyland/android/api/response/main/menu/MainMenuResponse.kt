/*
 * Top-level menu reply that wraps the payload found under the JSON key "request_main_menu".
 */
package com.tallebex.stroyland.android.api.response.main.menu

import com.google.gson.annotations.SerializedName

data class MainMenuResponse (
    @SerializedName("request_main_menu")
    val requestMainMenu: ResponseMainMenuData = ResponseMainMenuData()
)
