/*
 * Reads the same ResponseCatalogOrdersData shape as ResponseCatalogOrders, but from the
 * "request_get_recommended" key.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

data class ResponseGetRecommended(
    @SerializedName("request_get_recommended")
    val responseCatalogOrders: ResponseCatalogOrdersData = ResponseCatalogOrdersData()
)
