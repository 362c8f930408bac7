/*
 * Holds a basket response's delayed item rows, reusing the add-to-basket item model.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem

import com.google.gson.annotations.SerializedName

data class DelayData(@SerializedName("rows") val rows: List<AddBasketOrderItem> = ArrayList())
