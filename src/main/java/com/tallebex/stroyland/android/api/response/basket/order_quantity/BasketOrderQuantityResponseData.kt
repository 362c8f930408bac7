/*
 * Result of the quantity change request. It reuses AddBasketOrderData for the "data" payload and
 * exposes success and error through BaseSuccess and Error, so callers can check it like other
 * responses.
 */
package com.tallebex.stroyland.android.api.response.basket.order_quantity

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderData
import com.google.gson.annotations.SerializedName

/**
 * Same layout as BasketOrderListResponseData; only the payload type differs.
 */
data class BasketOrderQuantityResponseData(
    @SerializedName("data")
    val data: AddBasketOrderData,
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
