/*
 * Scanner parameters serialized as {"code": "..."}; code has no default, so callers must supply
 * it.
 */
package com.tallebex.stroyland.android.ui.models.request.order.order_scanner

import com.google.gson.annotations.SerializedName

data class RequestScannerDetailsParams(

        @SerializedName("code")
        var code: String

)
