/*
 * Wraps the single-order removal reply, which Gson reads from the top-level key
 * request_remove_order_from_basket.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_order

import com.google.gson.annotations.SerializedName

data class RemoveBasketOrderResponse(@SerializedName("request_remove_order_from_basket")
                                        val responseRemoveBasketOrder: RemoveBasketOrderResponseData)
