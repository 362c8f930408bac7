/*
 * Carries the body found under request_orders_list: the order data, plus the success flag and
 * error that BaseSuccess and Error require.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

/**
 * Because every field has a default, a reply missing any key still parses, with success false and
 * empty data.
 */
data class OrdersListResponseData(

    @SerializedName("data")
    val data: OrdersListResponseRows = OrdersListResponseRows(),

    @SerializedName("success") override val success: Boolean = false,

    @SerializedName("error") override val error: ResponseError = ResponseError()

) : BaseSuccess, Error
