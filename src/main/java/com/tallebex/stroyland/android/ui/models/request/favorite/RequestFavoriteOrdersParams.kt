/*
 * Favorite-order parameters serialized by Gson; built with no arguments, itemId is 0 and delay is
 * false.
 */
package com.tallebex.stroyland.android.ui.models.request.favorite

import com.google.gson.annotations.SerializedName

data class RequestFavoriteOrdersParams(
    @SerializedName("itemId")
    var itemId: Int = 0,
    @SerializedName("delay")
    var delay: Boolean = false
)
