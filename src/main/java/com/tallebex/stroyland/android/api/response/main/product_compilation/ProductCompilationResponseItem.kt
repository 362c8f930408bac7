/*
 * Describes one compilation entry: its filter, name and sort strings, and a nested product page of
 * order items with navigation. Absent keys fall back to empty or default values.
 */
package com.tallebex.stroyland.android.api.response.main.product_compilation

import com.google.gson.annotations.SerializedName

data class ProductCompilationResponseItem(
    @SerializedName("filter")
    val filter: Filter = Filter(),
    @SerializedName("name")
    val name: String = "",
    @SerializedName("sort")
    val sort: String = "",
    @SerializedName("product")
    val product: ProductCompilationRows = ProductCompilationRows()
)
