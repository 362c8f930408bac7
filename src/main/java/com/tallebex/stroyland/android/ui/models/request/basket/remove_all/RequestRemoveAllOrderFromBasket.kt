/*
 * Wraps the remove-all-from-basket parameters in a BaseParams under one JSON key for Gson to
 * serialize.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.remove_all

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * With no argument, the wrapper defaults to BaseParams().
 */
data class RequestRemoveAllOrderFromBasket(
    @SerializedName("request_remove_all_order_from_basket")
    var request_remove_all_order_from_basket: BaseParams<RequestRemoveAllOrderFromBasketParams> = BaseParams(),
)
