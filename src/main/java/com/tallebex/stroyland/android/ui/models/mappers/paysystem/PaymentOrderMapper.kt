package com.tallebex.stroyland.android.ui.models.mappers.paysystem

import com.tallebex.stroyland.android.api.response.orders_list.BasketItem
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket

object PaymentOrderMapper {

    /**
     * Builds one entry per basket item, in input order. Missing text fields become empty strings,
     * including all product fields when product is null. A missing price or quantity becomes 0.0.
     */
    fun map(input: List<BasketItem>): ArrayList<UiCurrentOrderBasket> {
        val list = arrayListOf<UiCurrentOrderBasket>()
        input.forEach { item ->
            list.addAll(
                listOf(
                    UiCurrentOrderBasket(
                        id = item.basketId ?: "",
                        productId = item.productId ?: "",
                        product_img = item.product?.picture ?: "",
                        product_title = item.product?.name ?: "",
                        product_price = item.price?.toDouble() ?: 0.0,
                        product_article = item.product?.article ?: "",
                        product_count = (item.quantity) ?: 0.0,
                        product_measure = item.product?.measure ?: "",
                        product_weight = item.product?.weight ?: ""
                    )
                )
            )
        }
        return list
    }
}
