/*
 * Wraps the remove-all reply, whose payload Gson reads from the single top-level key
 * request_remove_all_order_from_basket.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_all

import com.google.gson.annotations.SerializedName

data class RemoveAllBasketOrderResponse(@SerializedName("request_remove_all_order_from_basket")
                                        val responseRemoveAllBasketOrder: RemoveAllBasketOrderResponseData)
