/*
 * Carries the payload of the remove-all reply: basket order data, plus the success flag and error
 * that BaseSuccess and Error require, so callers can check the outcome first; success defaults to
 * false and error to an empty ResponseError.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_all

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.tallebex.stroyland.android.api.response.basket.order_list.BasketOrderData

import com.google.gson.annotations.SerializedName

data class RemoveAllBasketOrderResponseData (
     @SerializedName("data")
    val data: BasketOrderData,
     @SerializedName("success")
     override val success: Boolean = false,
     @SerializedName("error")
     override val error: ResponseError = ResponseError()
      ): BaseSuccess, Error
