/*
 * Gson model of an add-to-basket reply: a basket id, plus basket and delay groups that share one
 * row type.
 */
package com.tallebex.stroyland.android.api.response.basket.add_order

import com.google.gson.annotations.SerializedName

data class AddBasketOrderData (

	@SerializedName("basketId") val basketId : Int,
	@SerializedName("basket") val basket : BasketOrderItemRows,
	@SerializedName("delay") val delay : BasketOrderItemRows
)
