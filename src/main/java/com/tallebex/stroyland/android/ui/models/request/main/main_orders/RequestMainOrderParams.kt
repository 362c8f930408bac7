/*
 * Groups filter, sort and paging for an orders request; filter is a free-form string-keyed map,
 * and only nav has no default.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_orders

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class RequestMainOrderParams(
    @SerializedName("filter")
    var filter: Map<String, Any> = HashMap(),

    @SerializedName("sort")
    var sort: RequestMainOrderSort? = null,

    @SerializedName("nav")
    var nav: RequestMainOrderNav
)
