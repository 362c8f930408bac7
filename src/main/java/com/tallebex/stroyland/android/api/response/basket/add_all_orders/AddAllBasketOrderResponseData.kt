/*
 * Result of the add-all-to-basket request: its rows payload, plus success and error fields that
 * satisfy BaseSuccess and Error, so shared code can read the outcome through those interfaces.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class AddAllBasketOrderResponseData(
    @SerializedName("data") val data: BasketAllOrderRows,
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
): BaseSuccess, Error
