/*
 * Gson request body placing the promocode parameters, wrapped in BaseParams, under the JSON key
 * request_promocode.
 */
package com.tallebex.stroyland.android.ui.models.request.promocode

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestPromocode(
    @SerializedName("request_promocode")
    var request_promocode: BaseParams<RequestPromocodeParams> = BaseParams()
)
