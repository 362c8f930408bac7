package com.tallebex.stroyland.android.api.response.action.list

import com.google.gson.annotations.SerializedName

/**
 * One page of promotions; an absent "rows" gives an empty page.
 */
data class ActionListData(
    @SerializedName("rows") val rows: ArrayList<ActionListResponseItem> = arrayListOf()
)
