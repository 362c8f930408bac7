package com.tallebex.stroyland.android.ui.models.request.sales

import com.google.gson.annotations.SerializedName

/**
 * The code of the sale page to load (for example "black_friday"), sent under the "code" key.
 */
data class RequestSalePageParams(
    @SerializedName("code")
    var code: String
)
