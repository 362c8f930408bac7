/*
 * Gson request body that nests favorite-order parameters under the "request_favorite_orders" key,
 * defaulting to a BaseParams built with no arguments.
 */
package com.tallebex.stroyland.android.ui.models.request.favorite

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestFavoriteOrders(
    @SerializedName("request_favorite_orders")
    var request_favorite_orders: BaseParams<RequestFavoriteOrdersParams> = BaseParams()
)
