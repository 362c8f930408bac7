/*
 * Typed payload for RequestArticleData; article has no default, so every caller must supply it.
 */
package com.tallebex.stroyland.android.ui.models.request.order.article

import com.google.gson.annotations.SerializedName

data class RequestArticleParams(
    @SerializedName("article")
    var article : String
)
