/*
 * Groups filter, sort and nav into one catalog query; each defaults to a new instance, so
 * RequestCatalogOrderParams() still writes all three nested objects.
 */
package com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class RequestCatalogOrderParams(
    @SerializedName("filter")
    var filter: RequestCatalogOrderFilter = RequestCatalogOrderFilter(),
    @SerializedName("sort")
    var sort: RequestCatalogOrderSort = RequestCatalogOrderSort(),
    @SerializedName("nav")
    var nav: RequestCatalogOrderNav = RequestCatalogOrderNav()
)
