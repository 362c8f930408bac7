/*
 * Converts the basket items of an order into UI basket rows, one per input item and in input
 * order, flattening the nested product fields and replacing each missing value with an empty
 * string or zero.
 */
package com.tallebex.stroyland.android.ui.models.mappers.paysystem

import com.tallebex.stroyland.android.api.response.orders_list.BasketItem
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket

object PaymentOrderMapper {

    fun map(input: List<BasketItem>): ArrayList<UiCurrentOrderBasket> {
        val list = arrayListOf<UiCurrentOrderBasket>()
        // A null product leaves picture, name, article, measure and weight empty, while the basket
        // id, product id, price and quantity still come from the item itself.
        input.forEach { item ->
            list.addAll(
                listOf(
                    UiCurrentOrderBasket(
                        basketId = item.basketId ?: "",
                        productId = item.productId ?: "",
                        picture = item.product?.picture ?: "",
                        name = item.product?.name ?: "",
                        price = item.price?.toDouble() ?: 0.0,
                        article = item.product?.article ?: "",
                        quantity = (item.quantity) ?: 0.0,
                        measure = item.product?.measure ?: "",
                        weight = item.product?.weight ?: ""
                    )
                )
            )
        }
        return list
    }
}
