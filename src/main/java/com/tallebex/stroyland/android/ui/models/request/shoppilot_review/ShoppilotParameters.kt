/*
 * Wraps a single Review so Gson nests it under the JSON key review.
 */
package com.tallebex.stroyland.android.ui.models.request.shoppilot_review

import com.google.gson.annotations.SerializedName

data class ShoppilotParameters(

    @SerializedName("review")
    val review: Review

)
