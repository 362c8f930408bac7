/*
 * Pagination data: page count, number and size parse as Int defaulting to 0, while recordCount
 * arrives as a string, empty when missing.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class Nav(
    @field:SerializedName("pageCount")
    val pageCount: Int = 0,
    @field:SerializedName("pageNumber")
    val pageNumber: Int = 0,
    @field:SerializedName("recordCount")
    val recordCount: String = "",
    @field:SerializedName("pageSize")
    val pageSize: Int = 0
)
