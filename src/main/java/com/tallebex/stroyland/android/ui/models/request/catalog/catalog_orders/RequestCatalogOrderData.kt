/*
 * Wraps catalog query arguments under request_catalog_orders as a string-keyed map, so Gson writes
 * each entry as a JSON field.
 */
package com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestCatalogOrderData(
    @SerializedName("request_catalog_orders")
    var request_catalog_orders: BaseParams<HashMap<String, Any>> = BaseParams()
)
