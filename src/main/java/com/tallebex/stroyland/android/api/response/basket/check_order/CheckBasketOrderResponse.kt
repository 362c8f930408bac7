/*
 * Wraps the check-order result under a single JSON key, which has no default and must be supplied.
 */
package com.tallebex.stroyland.android.api.response.basket.check_order

import com.google.gson.annotations.SerializedName

data class CheckBasketOrderResponse(
        @SerializedName("request_check_basket_order")
        val responseCheckBasketOrder: CheckBasketOrderResponseData
)
