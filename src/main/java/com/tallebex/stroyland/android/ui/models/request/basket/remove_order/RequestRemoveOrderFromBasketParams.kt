/*
 * Carries the item id that Gson writes as itemId in the removal request.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.remove_order

import com.google.gson.annotations.SerializedName

data class RequestRemoveOrderFromBasketParams(
    @SerializedName("itemId")
    var itemId: Int
)
