package com.tallebex.stroyland.android.api.response.aplaut_reviews

import com.google.gson.annotations.SerializedName

/**
 * One page of a product's reviews from the reviews service, with the product's totals and the
 * page position.
 */
data class AplautResponse(
    @SerializedName("reviews")
    val reviews: List<AplautReview> = listOf(),
    @SerializedName("product")
    val product: AplautProduct = AplautProduct(),
    @SerializedName("meta")
    val meta: AplautMeta = AplautMeta()
)
