/*
 * Pairs the orders payload with the success flag that BaseSuccess requires; a missing key falls
 * back to a default MainOrderData or false.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class ResponseMainOrdersData(
    @SerializedName("data")
    val data: MainOrderData = MainOrderData(),
    @SerializedName("success")
    override val success: Boolean = false,
) : BaseSuccess
