/*
 * Pairs the token Data with the success flag required by BaseSuccess; that flag stays false unless
 * the server sets it.
 */
package com.tallebex.stroyland.android.api.response.token.get_token

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class RequestToken(

    @SerializedName("data")
    val data: Data = Data(),

    @SerializedName("success")
    override val success: Boolean = false,
): BaseSuccess
