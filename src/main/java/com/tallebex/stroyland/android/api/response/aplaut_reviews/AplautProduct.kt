package com.tallebex.stroyland.android.api.response.aplaut_reviews

import com.google.gson.annotations.SerializedName

/**
 * rating is the average rating as text, for example "4.5".
 */
data class AplautProduct(
    @SerializedName("reviews_count")
    val reviewsCount: Int = 0,
    @SerializedName("rating")
    val rating: String = ""
)
