/*
 * Describes one sale page parsed by Gson: identity, rules text, banner picture, countdown, filter,
 * sections, and whether and how many products are shown.
 */
package com.tallebex.stroyland.android.api.response.sales

import com.google.gson.annotations.SerializedName

/**
 * Two JSON keys differ from their property names: "banner_picture" fills topPicture and
 * "products_total_count" fills totalCount; showProducts defaults to true when absent.
 */
data class SalePage(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("rules") val rules: String = "",
    @SerializedName("banner_picture") val topPicture: String = "",
    @SerializedName("sections") val sections: List<SaleSectionData> = mutableListOf(),
    @SerializedName("counter_time") val counterTime: String = "",
    @SerializedName("counter_text") val counterText: String = "",
    @SerializedName("filter") val filter: SalePageFilterData = SalePageFilterData(),
    @SerializedName("filterProperties") val filterProperties: List<String> = mutableListOf(),
    @SerializedName("show_products") val showProducts: Boolean = true,
    @SerializedName("products_total_count") val totalCount: Int = 0
)
