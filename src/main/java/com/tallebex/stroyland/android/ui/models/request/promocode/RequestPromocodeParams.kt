/*
 * Promocode request parameters: the code string, an integer list sent as product, and the
 * onlinePay flag, defaulting to empty and false.
 */
package com.tallebex.stroyland.android.ui.models.request.promocode

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RequestPromocodeParams(
    @SerializedName("promocode")
    var promocode: String = "",
    @SerializedName("product")
    var product: ArrayList<Int> = arrayListOf(),
    @SerializedName("onlinePay")
    var onlinePay: Boolean = false
)
