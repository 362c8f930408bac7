/*
 * Holds one review's rating, text, author, location, product and tags, which Gson writes under
 * snake_case JSON keys such as author_name.
 */
package com.tallebex.stroyland.android.ui.models.request.shoppilot_review

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default, so an empty Review can be built first and filled later through its
 * mutable properties.
 */
data class Review(

    @SerializedName("rating")
    var rating: Int = 0,

    @SerializedName("body")
    var body: String = "",

    @SerializedName("author_name")
    var authorName: String = "",

    @SerializedName("author_email")
    var authorEmail: String = "",

    @SerializedName("location_name")
    var locationName: String = "",

    @SerializedName("product_id")
    var productId: String = "",

    @SerializedName("tags")
    var tags: MutableList<String> = ArrayList()
)
