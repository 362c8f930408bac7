/*
 * Order-detail parameters serialized by Gson as {"id": 42}; the id has no default.
 */
package com.tallebex.stroyland.android.ui.models.request.order.order_detail

import com.google.gson.annotations.SerializedName

data class RequestOrderDetailsParams(

        @SerializedName("id")
        var id: Int

)
