/*
 * Gson model of one review carried in a success reply, with rating, text, author, product and
 * tags.
 */
package com.tallebex.stroyland.android.api.response.shoppilot_reviews.success

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds this without calling the constructor, and a key
 * missing from the JSON leaves that field null despite its non-null type.
 */
data class Review(
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("body")
    val body: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("author_name")
    val authorName: String,
    @SerializedName("author_email")
    val authorEmail: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("location_name")
    val locationName: String,
    @SerializedName("tags")
    val tags: List<String>
)
