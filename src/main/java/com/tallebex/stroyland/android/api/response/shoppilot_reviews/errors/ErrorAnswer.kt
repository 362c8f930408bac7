/*
 * Top-level Gson model for an error reply, wrapping the nested "errors" object.
 */
package com.tallebex.stroyland.android.api.response.shoppilot_reviews.errors

import com.google.gson.annotations.SerializedName

data class ErrorAnswer(
    @SerializedName("errors")
    val errors: Errors
)
