/*
 * Result of the basket orders request. It holds the BasketOrderData payload under "data" and
 * exposes the success flag and the error through BaseSuccess and Error. Shared code can check the
 * outcome through those interfaces without knowing the payload type.
 */
package com.tallebex.stroyland.android.api.response.basket.order_list

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.google.gson.annotations.SerializedName

data class BasketOrderListResponseData(
    @SerializedName("data")
    val data: BasketOrderData,
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
