/*
 * Gson maps the "request_new_review" JSON object of a new-review reply into this wrapper.
 */
package com.tallebex.stroyland.android.api.response.reviews.new_review

import com.google.gson.annotations.SerializedName

data class NewReviewResponse(
    @SerializedName("request_new_review") val responseNewReview: NewReviewResponseData = NewReviewResponseData()
)
