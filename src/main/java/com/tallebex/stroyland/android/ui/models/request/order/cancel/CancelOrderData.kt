/*
 * Wraps CancelOrderParams in BaseParams under the JSON key request_cancel_order, set after
 * construction through the mutable property.
 */
package com.tallebex.stroyland.android.ui.models.request.order.cancel

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

class CancelOrderData() {
    @SerializedName("request_cancel_order")
    var requestCancelOrder : BaseParams<CancelOrderParams> = BaseParams()
}
