/*
 * Carries one order-detail reply: the rows under data, plus success and error fields that satisfy
 * BaseSuccess and Error for shared response handling.
 */
package com.tallebex.stroyland.android.api.response.orders_list.detail

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class OrdersListDetailResponseData(

    @SerializedName("data")
    val data: OrdersListDetailResponseRows = OrdersListDetailResponseRows(),

    @SerializedName("success")
    override val success: Boolean = false,

    @SerializedName("error")
    override val error: ResponseError = ResponseError()

) : BaseSuccess, Error
