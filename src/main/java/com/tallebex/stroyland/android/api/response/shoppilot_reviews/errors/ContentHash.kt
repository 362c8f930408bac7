/*
 * Gson model for one error entry, pairing an error code with its message.
 */
package com.tallebex.stroyland.android.api.response.shoppilot_reviews.errors

import com.google.gson.annotations.SerializedName

data class ContentHash(
    @SerializedName("error")
    val error: String,
    @SerializedName("message")
    val message: String
)
