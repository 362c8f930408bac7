/*
 * Holds the list of error entries read from the JSON key "content_hash".
 */
package com.tallebex.stroyland.android.api.response.shoppilot_reviews.errors

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("content_hash")
    val contentHashes: List<ContentHash>
)
