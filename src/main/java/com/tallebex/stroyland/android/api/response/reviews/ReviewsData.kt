/*
 * Pairs the paging details in nav with the review rows on the current page.
 */
package com.tallebex.stroyland.android.api.response.reviews

import com.google.gson.annotations.SerializedName

data class ReviewsData(
    @SerializedName("nav")
    val nav: ReviewsNav = ReviewsNav(),
    @SerializedName("rows")
    val rows: List<ReviewItem> = ArrayList()
)
