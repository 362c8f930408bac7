/*
 * Gson request body that nests the review-listing parameters under the request_reviews key inside
 * BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.reviews

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestReviews(
    @SerializedName("request_reviews")
    var request_reviews: BaseParams<RequestReviewsParams> = BaseParams()
)
