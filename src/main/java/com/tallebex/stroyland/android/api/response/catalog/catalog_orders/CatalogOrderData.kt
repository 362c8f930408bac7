/*
 * Holds one page of catalog items plus its paging data; keys absent from the JSON keep these
 * defaults.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class CatalogOrderData(
    @SerializedName("nav")
    val nav: CatalogOrderNav = CatalogOrderNav(),
    @SerializedName("rows")
    val rows: MutableList<CatalogOrderItem> = mutableListOf()
)
