/*
 * Wraps the favorite orders under "request_favorite_orders", reusing the basket order list data
 * type.
 */
package com.tallebex.stroyland.android.api.response.favorite

import com.tallebex.stroyland.android.api.response.basket.order_list.BasketOrderListResponseData

import com.google.gson.annotations.SerializedName

data class FavoriteOrdersResponse(
    @SerializedName("request_favorite_orders")
    val responseBasketOrders: BasketOrderListResponseData
)
