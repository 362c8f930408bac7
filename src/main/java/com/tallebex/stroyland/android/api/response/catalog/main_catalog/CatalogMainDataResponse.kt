/*
 * Gson model for the main catalog response. It reuses ResponseMainMenuData, read from the
 * "request_main_menu" key, and falls back to an empty instance.
 */
package com.tallebex.stroyland.android.api.response.catalog.main_catalog

import com.tallebex.stroyland.android.api.response.main.menu.ResponseMainMenuData

import com.google.gson.annotations.SerializedName

data class CatalogMainDataResponse(
    @SerializedName("request_main_menu")
    val requestMainMenu: ResponseMainMenuData = ResponseMainMenuData()
)
