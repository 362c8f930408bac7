/*
 * Holds the paging fields sent with a review list; recordCount arrives as a string, unlike the
 * integer fields.
 */
package com.tallebex.stroyland.android.api.response.reviews

import com.google.gson.annotations.SerializedName

data class ReviewsNav(
    @SerializedName("pageCount")
    val pageCount: Int = 0,
    @SerializedName("pageNumber")
    val pageNumber: Int = 0,
    @SerializedName("recordCount")
    val recordCount: String = "",
    @SerializedName("pageSize")
    val pageSize: Int = 0
)
