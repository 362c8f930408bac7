/*
 * Review-list query: numeric product id (defaulting to 0) plus required paging settings.
 */
package com.tallebex.stroyland.android.ui.models.request.reviews

import com.google.gson.annotations.SerializedName

data class RequestReviewsParams(
    @SerializedName("productId")
    var productId: Int = 0,
    @SerializedName("nav")
    var nav: RequestReviewsNav
)
