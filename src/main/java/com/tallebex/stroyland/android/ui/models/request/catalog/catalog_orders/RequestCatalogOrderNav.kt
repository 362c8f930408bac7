/*
 * Paging part of a catalog query, sent as pageNum and pageSize, both defaulting to zero.
 */
package com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class RequestCatalogOrderNav(
    @SerializedName("pageNum")
    var pageNum: Int = 0,
    @SerializedName("pageSize")
    var pageSize: Int = 0
)
