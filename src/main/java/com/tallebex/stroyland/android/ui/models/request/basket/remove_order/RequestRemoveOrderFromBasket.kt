/*
 * Wraps the single-item removal parameters under the JSON key request_remove_order_from_basket, so
 * Gson nests them one level down.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.remove_order

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestRemoveOrderFromBasket(
    @SerializedName("request_remove_order_from_basket")
    var request_remove_order_from_basket: BaseParams<RequestRemoveOrderFromBasketParams> = BaseParams()
)
