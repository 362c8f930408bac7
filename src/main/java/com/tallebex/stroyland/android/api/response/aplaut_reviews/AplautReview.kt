package com.tallebex.stroyland.android.api.response.aplaut_reviews

import com.google.gson.annotations.SerializedName

/**
 * createdAt stays the raw JSON date string.
 */
data class AplautReview(
    @SerializedName("author")
    val author: AplautAuthor = AplautAuthor(),
    @SerializedName("body")
    val body: String = "",
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = ""
)
