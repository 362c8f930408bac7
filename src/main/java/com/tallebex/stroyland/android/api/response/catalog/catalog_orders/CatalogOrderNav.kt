/*
 * Holds paging data for a catalog listing. recordCount arrives as a string, and without a nav
 * object the page reads as one page numbered zero.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class CatalogOrderNav(
    @SerializedName("pageCount")
    val pageCount: Int = 1,
    @SerializedName("pageNumber")
    val pageNumber: Int = 0,
    @SerializedName("recordCount")
    val recordCount: String = "",
    @SerializedName("pageSize")
    val pageSize: Int = 0
)
