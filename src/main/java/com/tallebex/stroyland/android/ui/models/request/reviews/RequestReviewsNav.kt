/*
 * Paging settings for a review-list request; both values are required, as neither has a default.
 */
package com.tallebex.stroyland.android.ui.models.request.reviews

import com.google.gson.annotations.SerializedName

data class RequestReviewsNav(
    @SerializedName("pageNum")
    var pageNum: Int,
    @SerializedName("pageSize")
    var pageSize: Int
)
