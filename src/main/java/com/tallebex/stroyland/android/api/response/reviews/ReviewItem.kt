/*
 * Describes a single review: an id, author, text, numeric rating and a date kept as an unparsed
 * string.
 */
package com.tallebex.stroyland.android.api.response.reviews

import com.google.gson.annotations.SerializedName

data class ReviewItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("author")
    val author: String = "",
    @SerializedName("text")
    val text: String = "",
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("date")
    val date: String = ""
)
