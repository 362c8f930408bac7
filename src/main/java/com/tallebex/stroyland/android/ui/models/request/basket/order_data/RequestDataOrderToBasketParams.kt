/*
 * Collects basket lines into the JSON array basket, which starts empty rather than null.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.order_data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RequestDataOrderToBasketParams(
    @SerializedName("basket")
    var basket: ArrayList<RequestDataOrderToBasketItem> = ArrayList()
)
