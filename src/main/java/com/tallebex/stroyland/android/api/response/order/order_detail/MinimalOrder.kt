/*
 * Wraps the minimal order reply: data carries the limit, and success fulfils BaseSuccess, staying
 * false unless the server sends true.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class MinimalOrder(
    @field:SerializedName("data")
    val data: MinimalOrderData = MinimalOrderData(),
    @field:SerializedName("success")
    override val success: Boolean = false
): BaseSuccess
