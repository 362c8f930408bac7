/*
 * Wraps the parsed review rows together with their Nav block, and missing keys keep empty
 * defaults.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class Review(
    @SerializedName("nav")
    val nav: Nav = Nav(),
    @SerializedName("rows")
    val rows: List<RowsItem> = ArrayList()
)
