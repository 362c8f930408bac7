/*
 * Carries a store id, which Gson writes as storeId and which defaults to 0.
 */
package com.tallebex.stroyland.android.ui.models.request.information

import com.google.gson.annotations.SerializedName

data class RequestMarketInfoParams(
    @SerializedName("storeId")
    var storeId: Int = 0
)
