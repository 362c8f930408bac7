/*
 * Holds the delay flag for the remove-all basket request.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.remove_all

import com.google.gson.annotations.SerializedName

/**
 * When not set, delay is sent as false.
 */
data class RequestRemoveAllOrderFromBasketParams(
    @SerializedName("delay")
    var delay: Boolean = false,
)
