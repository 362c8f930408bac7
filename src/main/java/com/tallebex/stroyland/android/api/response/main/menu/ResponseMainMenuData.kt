/*
 * Menu payload plus the success flag that BaseSuccess requires; success defaults to false, so an
 * object built without arguments reports failure.
 */
package com.tallebex.stroyland.android.api.response.main.menu

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class ResponseMainMenuData(
    @SerializedName("data")
    val data: MainMenuData = MainMenuData(),

    @SerializedName("success")
    override val success: Boolean = false
): BaseSuccess
