/*
 * Sort part of a catalog query: a field name and a sort value, both empty by default.
 */
package com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class RequestCatalogOrderSort(
    @SerializedName("field")
    var field: String = "",
    @SerializedName("sort")
    var sort: String = ""
)
