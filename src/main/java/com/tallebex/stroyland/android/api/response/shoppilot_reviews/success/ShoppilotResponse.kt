/*
 * Top-level success reply, carrying a single review under the "review" key.
 */
package com.tallebex.stroyland.android.api.response.shoppilot_reviews.success

import com.google.gson.annotations.SerializedName

data class ShoppilotResponse(
    @SerializedName("review")
    val review: Review
)
