/*
 * Gson model that reads the catalog-orders payload from the "request_catalog_orders" key and uses
 * an empty default when that key is absent.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class ResponseCatalogOrders(
    @SerializedName("request_catalog_orders")
    val responseCatalogOrders: ResponseCatalogOrdersData = ResponseCatalogOrdersData()
)
