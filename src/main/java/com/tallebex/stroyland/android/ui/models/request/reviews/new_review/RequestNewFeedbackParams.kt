/*
 * Fields of a new product review as Gson serializes them; every field has a default, so an empty
 * instance can be filled in later.
 */
package com.tallebex.stroyland.android.ui.models.request.reviews.new_review

import com.google.gson.annotations.SerializedName

data class RequestNewFeedbackParams(
    @SerializedName("productId")
    var productId: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("rating")
    var rating: Int = 0,
    @SerializedName("text")
    var text: String = "",
    @SerializedName("processingPersonalData")
    var processingPersonalData: Boolean = false
)
