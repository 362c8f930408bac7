/*
 * Holds the reviews reply that the JSON nests under the request_reviews key.
 */
package com.tallebex.stroyland.android.api.response.reviews

import com.google.gson.annotations.SerializedName

data class ReviewsResponse(
    @SerializedName("request_reviews")
    val responseReviews: ResponseReviewsData = ResponseReviewsData()
)
