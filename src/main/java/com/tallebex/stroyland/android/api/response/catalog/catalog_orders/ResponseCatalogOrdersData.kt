/*
 * Gson model for a catalog-orders body that pairs a CatalogOrderData payload with the success flag
 * required by BaseSuccess. Both fields default when absent, so success is false.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class ResponseCatalogOrdersData(
    @SerializedName("data")
    val data: CatalogOrderData = CatalogOrderData(),
    @SerializedName("success")
    override val success: Boolean = false
) : BaseSuccess
