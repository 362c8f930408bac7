package com.tallebex.stroyland.android.ui.models.request.sales

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

/**
 * Query of the sale landing page call; the answer comes back under the same "request_sale_page"
 * key.
 */
data class RequestSalePage(
    @SerializedName("request_sale_page")
    var request_sale_page: BaseParams<RequestSalePageParams> = BaseParams()
)
