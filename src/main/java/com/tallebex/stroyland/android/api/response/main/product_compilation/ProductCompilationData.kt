/*
 * Holds the "rows" array of compilation items; absent rows give an empty list rather than null.
 */
package com.tallebex.stroyland.android.api.response.main.product_compilation

import com.google.gson.annotations.SerializedName

data class ProductCompilationData(
    @SerializedName("rows")
    val rows: List<ProductCompilationResponseItem> = arrayListOf()
)
