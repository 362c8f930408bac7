/*
 * Pairs a found flag with one checked item; both default to false and an all-default item.
 */
package com.tallebex.stroyland.android.api.response.basket.check_order

import com.google.gson.annotations.SerializedName

data class CheckBasketOrderData(@SerializedName("found") val found: Boolean = false,
                                @SerializedName("item") val item: CheckBasketOrderItem = CheckBasketOrderItem())
