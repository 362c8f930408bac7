/*
 * Gson request body for posting a new review, nesting its fields under the request_new_review key
 * inside BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.reviews.new_review

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestNewFeedback(
    @SerializedName("request_new_review")
    var request_new_review: BaseParams<RequestNewFeedbackParams> = BaseParams()
)
