/*
 * Converts order-detail recommendation responses into UI catalog models: map builds one
 * UiOrderSubcatalog per recommendation group, holding that group's products, and
 * mapRecommendationOrder turns a flat product list into UiSubcatalogOrder items. Both walk their
 * input in order and keep the output in the same order. Null strings become empty text and a null
 * isLowPrice becomes false, so these UI fields never hold null. The two methods share no state and
 * can be called in any order.
 */
package com.tallebex.stroyland.android.ui.models.mappers.order_details

import com.tallebex.stroyland.android.api.response.order.order_detail.ProductItem
import com.tallebex.stroyland.android.api.response.order.order_detail.RecommendationItem
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

object OrderDetailsMapper {

    /**
     * The group name is used both as the first argument and as the id, so two groups with the same
     * name give two entries with equal ids.
     */
    fun map(recommendation: List<RecommendationItem>): ArrayList<UiOrderSubcatalog> {
        val result = ArrayList<UiOrderSubcatalog>()
        for (item in recommendation) {
            val id = item.name
            val products = ArrayList<UiSubcatalogOrder>()
            for (product in item.product) {
                // A missing or non-numeric product id becomes 0 here, while mapRecommendationOrder
                // uses -1; for example "12a" maps to 0. oldPrice is passed through unchanged.
                products.add(UiSubcatalogOrder(
                        id = product.id?.toIntOrNull() ?: 0,
                        name = product.name ?: "",
                        picture = product.picture ?: "",
                        price = product.price,
                        oldPrice = product.oldPrice,
                        measure = product.measure ?: "",
                        label = ArrayList<CatalogActionItem>().apply {
                            // Labels are copied one to one in source order, and an empty label
                            // list gives an empty list.
                            for (label in product.label) {
                                add(CatalogActionItem(label.name, label.color))
                            }
                        },
                        rating = product.rating,
                        instock = product.inStock,
                        code = product.code ?: "",
                        bonus = product.bonus,
                        article = product.article ?: "",
                        discount = product.discount,
                        ratingCount = product.ratingCount,
                        isLowPrice = product.isLowPrice ?: false
                ))
            }
            result.add(UiOrderSubcatalog(
                    item.name,
                    id,
                    products,
                    false
            ))
        }
        return result
    }

    /**
     * Also fills weight, measureRatio and maxQuantity, which map does not set, and turns a null
     * oldPrice into 0.0.
     */
    fun mapRecommendationOrder(orders: List<ProductItem>): ArrayList<UiSubcatalogOrder> {
        val result = ArrayList<UiSubcatalogOrder>()
        for (item in orders) {
            result.add(UiSubcatalogOrder(
                    id = item.id?.toIntOrNull() ?: -1,
                    name = item.name ?: "",
                    picture = item.picture ?: "",
                    price = item.price,
                    oldPrice = item.oldPrice ?: 0.0,
                    measure = item.measure ?: "",
                    label = ArrayList<CatalogActionItem>().apply {
                        for (label in item.label) {
                            add(CatalogActionItem(label.name, label.color))
                        }
                    },
                    rating = item.rating,
                    instock = item.inStock,
                    code = item.code ?: "",
                    bonus = item.bonus,
                    article = item.article ?: "",
                    weight = item.weight ?: "",
                    measureRatio = item.measureRatio,
                    maxQuantity = item.maxQuantity,
                    discount = item.discount,
                    ratingCount = item.ratingCount,
                    isLowPrice = item.isLowPrice ?: false
            ))
        }
        return result
    }

}
