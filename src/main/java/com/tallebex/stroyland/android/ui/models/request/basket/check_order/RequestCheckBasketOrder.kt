/*
 * Wraps the basket order check parameters in a BaseParams envelope that Gson serializes under
 * request_check_basket_order.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.check_order

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestCheckBasketOrder(
    @SerializedName("request_check_basket_order")
    var request_check_basket_order: BaseParams<RequestCheckBasketOrderParams> = BaseParams()
)
