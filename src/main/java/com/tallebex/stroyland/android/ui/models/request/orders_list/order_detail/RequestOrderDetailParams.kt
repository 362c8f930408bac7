/*
 * Holds the order id sent as JSON field id, defaulting to empty.
 */
package com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail

import com.google.gson.annotations.SerializedName

data class RequestOrderDetailParams(
    @SerializedName("id")
    var id: String = ""
)
