package com.tallebex.stroyland.android.api.response.action.list

import com.google.gson.annotations.SerializedName

/**
 * One promotion row of the action list page.
 */
data class ActionListResponseItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("dateStart") val dateStart: String? = null,
    @SerializedName("dateEnd") val dateEnd: String? = null
)
