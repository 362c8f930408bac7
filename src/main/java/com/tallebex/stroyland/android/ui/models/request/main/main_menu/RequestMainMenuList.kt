/*
 * Main-menu request body: the "request_main_menu" key holds a BaseParams typed as Any, so any
 * parameter object fits.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_menu

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestMainMenuList(
    @SerializedName("request_main_menu")
    var request_main_menu: BaseParams<Any> = BaseParams()
)
