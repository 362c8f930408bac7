/*
 * Builds the recommendations request; its BaseParams is typed Any, so no particular parameter
 * shape is enforced.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.get_recommended

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestGetRecommended(
    @SerializedName("request_get_recommended")
    var request_get_recommended: BaseParams<Any> = BaseParams()
)
