/*
 * Top-level wrapper: the sale page reply sits under the "request_sale_page" key.
 */
package com.tallebex.stroyland.android.api.response.sales

import com.google.gson.annotations.SerializedName

data class SalePageResponse(
    @SerializedName("request_sale_page") val response: SalePageResponseData = SalePageResponseData()
)
