/*
 * Paging window for the action list: which page to fetch and how many entries per page.
 */
package com.tallebex.stroyland.android.ui.models.request.action.list

import com.google.gson.annotations.SerializedName

data class RequestActionListNav (
    @SerializedName("pageNum")
    var pageNum : Int,
    @SerializedName("pageSize")
    var pageSize : Int
)
