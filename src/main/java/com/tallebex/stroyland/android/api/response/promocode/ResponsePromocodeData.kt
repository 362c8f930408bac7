/*
 * Gson model wrapping promocode data together with the success flag that BaseSuccess requires.
 */
package com.tallebex.stroyland.android.api.response.promocode

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class ResponsePromocodeData(
    @SerializedName("data") val data: PromocodeData = PromocodeData(),
    @SerializedName("succsess") override val success: Boolean = false
): BaseSuccess
