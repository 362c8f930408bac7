/*
 * Filter part of a catalog query; sectionId defaults to an empty string.
 */
package com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class RequestCatalogOrderFilter(
    @SerializedName("sectionId")
    var sectionId: String = ""
)
