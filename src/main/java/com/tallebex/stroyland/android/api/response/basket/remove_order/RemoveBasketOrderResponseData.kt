/*
 * Carries the payload of the single-order removal reply, reusing the add-order data type, with
 * success and error fields that satisfy BaseSuccess and Error; success defaults to false and error
 * to an empty ResponseError.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_order

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderData

import com.google.gson.annotations.SerializedName

data class RemoveBasketOrderResponseData (
     @SerializedName("data")
    val data: AddBasketOrderData,
     @SerializedName("success")
     override val success: Boolean = false,
     @SerializedName("error")
     override val error: ResponseError = ResponseError()
      ): BaseSuccess, Error
