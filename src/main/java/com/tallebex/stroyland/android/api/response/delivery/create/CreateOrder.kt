/*
 * Models the reply to an order request; every field has a default, so a key missing from the JSON
 * leaves that default in place.
 */
package com.tallebex.stroyland.android.api.response.delivery.create

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Implements BaseSuccess and Error, so code written against those types can read success and error
 * here.
 */
data class CreateOrder(
    @SerializedName("data") val data: CreateOrderData = CreateOrderData(),
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
