/*
 * Sends BaseParams holding RequestArticleParams under the key order_details, because Gson takes
 * the annotated name rather than the property name request_orders.
 */
package com.tallebex.stroyland.android.ui.models.request.order.article

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestArticleData(
        @SerializedName("order_details")
        var  request_orders : BaseParams<RequestArticleParams> = BaseParams()
)
