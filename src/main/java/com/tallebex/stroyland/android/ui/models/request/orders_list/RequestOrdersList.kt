/*
 * Gson request body for the orders list, wrapping RequestOrdersListParams in BaseParams under JSON
 * key request_orders_list.
 */
package com.tallebex.stroyland.android.ui.models.request.orders_list

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestOrdersList(

        @SerializedName("request_orders_list")
        var request_orders_list: BaseParams<RequestOrdersListParams> = BaseParams()

)
