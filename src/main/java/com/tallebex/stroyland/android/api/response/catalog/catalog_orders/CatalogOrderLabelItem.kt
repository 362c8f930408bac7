/*
 * Holds one colored label shown on a catalog item; both strings default to empty.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class CatalogOrderLabelItem(
    @SerializedName("color")
    val color: String = "",
    @SerializedName("name")
    val name: String = ""
)
