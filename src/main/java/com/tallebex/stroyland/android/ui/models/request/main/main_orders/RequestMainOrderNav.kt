/*
 * Paging for an orders request; page number and page size have no defaults and must both be
 * passed.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_orders

import com.google.gson.annotations.SerializedName

data class RequestMainOrderNav(
    @SerializedName("pageNum")
    var pageNum: Int,

    @SerializedName("pageSize")
    var pageSize: Int
)
