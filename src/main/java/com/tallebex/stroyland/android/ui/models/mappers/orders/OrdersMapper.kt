/*
 * Turns rows from the orders-list response into UiCurrentOrder models for display. Both public map
 * overloads build each order the same way. The private helpers convert the basket, delivery,
 * payment and property lists. The pay-system list passed in next to the rows is converted again
 * for every order and attached to each one. Every helper returns an empty list for a null input
 * and replaces null strings with empty text, while several top-level order fields are read through
 * !! and must be present. The object keeps no state, so calls are independent.
 */
package com.tallebex.stroyland.android.ui.models.mappers.orders

import com.tallebex.stroyland.android.api.response.orders_list.BasketItem
import com.tallebex.stroyland.android.api.response.orders_list.DeliveryItem
import com.tallebex.stroyland.android.api.response.orders_list.PaymentItem
import com.tallebex.stroyland.android.api.response.orders_list.PaysystemItem
import com.tallebex.stroyland.android.api.response.orders_list.Property
import com.tallebex.stroyland.android.api.response.orders_list.RowsItem
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderDelivery
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderPayment
import com.tallebex.stroyland.android.ui.models.ui.UiOrderPropertyItem
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

object OrdersMapper {

    /**
     * Builds one basket entry per item, in order. When an item has no product, every
     * product-derived field falls back to its default, such as price 0.0, maxQuantity 1.0 and
     * measureRatio 1, while basketId, productId and quantity still come from the item.
     */
    private fun mapOrderBasket(basket: List<BasketItem>?): ArrayList<UiCurrentOrderBasket> {
        if (basket == null) return ArrayList()

        val result = ArrayList<UiCurrentOrderBasket>()
        for (item in basket) {
            val product = item.product
            val newItem = UiCurrentOrderBasket(
                    basketId = item.basketId ?: "",
                    productId = item.productId ?: "",
                    picture = product?.picture ?: "",
                    name = product?.name ?: "",
                    price = product?.price ?: 0.0,
                    article = product?.article ?: "",
                    measure = product?.measure ?: "",
                    quantity = item.quantity ?: 0.0,
                    weight = product?.weight ?: "",
                    maxQuantity = product?.maxQuantity ?: 1.0,
                    measureRatio = product?.measureRatio ?: 1,
                    fromShowcase = product?.fromShowcase ?: false,
                    fixPrice = product?.fixPrice ?: false,
                    inStock = product?.inStock ?: false)
            result.add(newItem)
        }

        return result
    }

    private fun mapOrderDelivery(delivery: List<DeliveryItem>?): ArrayList<UiCurrentOrderDelivery> {
        if (delivery == null) return ArrayList()

        val result = ArrayList<UiCurrentOrderDelivery>()
        for (item in delivery) {
            // Only the text fields get empty-string fallbacks; price and deliveryId are passed
            // through unchanged.
            val newItem = UiCurrentOrderDelivery(
                    number = item.number ?: "",
                    statusId = item.statusId ?: "",
                    price = item.price,
                    name = item.name ?: "",
                    statusName = item.statusName ?: "",
                    id = item.id ?: "",
                    deliveryId = item.deliveryId
            )

            result.add(newItem)
        }

        return result
    }

    /**
     * The parameter holds payment entries. paid, sum, allowedForPaymentOnline and canChangedTo are
     * passed through without defaults.
     */
    private fun mapOrderPayment(delivery: List<PaymentItem>?): ArrayList<UiCurrentOrderPayment> {
        if (delivery == null) return ArrayList()

        val result = ArrayList<UiCurrentOrderPayment>()
        for (item in delivery) {
            val newItem = UiCurrentOrderPayment(
                    number = item.number ?: "",
                    name = item.name ?: "",
                    paid = item.paid,
                    actionURL = item.actionURL ?: "",
                    sum = item.sum,
                    id = item.id ?: "",
                    paySystemId = item.paySystemId ?: "",
                    allowedForPaymentOnline = item.allowedForPaymentOnline,
                    canChangedTo = item.canChangedTo
            )

            result.add(newItem)
        }

        return result
    }

    private fun mapOrderProperties(properties: List<Property>?): ArrayList<UiOrderPropertyItem> {
        if (properties == null) return ArrayList()

        val result = ArrayList<UiOrderPropertyItem>()
        for (item in properties) {
            // A property with a null name or value still yields an entry, with empty text in that
            // slot.
            val newItem = UiOrderPropertyItem(item.name ?: "", item.value ?: "")
            result.add(newItem)
        }
        return result
    }

    private fun mapPaySystems(properties: List<PaysystemItem>?): ArrayList<UiPaySystemItem> {
        if (properties == null) return ArrayList()

        val result = ArrayList<UiPaySystemItem>()
        for (item in properties) {
            // A pay system with a null id or name becomes an entry with empty text there, kept in
            // input order.
            val newItem = UiPaySystemItem(item.id ?: "", item.name ?: "")
            result.add(newItem)
        }
        return result
    }

    /**
     * Returns a list holding exactly one order. order.order must be non-null, and so must its
     * payed, canceled, price, allowedForPayment and allowedForChangePaySystem values. Each is read
     * with !!, so a null throws NullPointerException.
     */
    fun map(paysystem: List<PaysystemItem>, order: RowsItem): ArrayList<UiCurrentOrder> {
        val basket = mapOrderBasket(order.basket)
        val delivery = mapOrderDelivery(order.delivery)
        val payment = mapOrderPayment(order.payment)
        // Sub-lists are mapped before the order fields are checked, so a null order.order fails
        // here after basket, delivery and payment have already been converted.
        val orderProperty = mapOrderProperties(order.order!!.property)
        val paySystems = mapPaySystems(paysystem)

        return arrayListOf(UiCurrentOrder(
                id = order.order?.id ?: "",
                payed = order.order?.payed!!,
                canceled = order.order?.canceled!!,
                price = order.order?.price!!,
                createDate = order.order?.createDate ?: "",
                statusId = order.order?.statusId ?: "",
                statusName = order.order?.statusName ?: "",
                statusChangeDate = order.order?.statusChangeDate ?: "",
                allowedForPayment = order.order?.allowedForPayment!!,
                allowedForChangePaySystem = order.order?.allowedForChangePaySystem!!,
                basket = basket,
                delivery = delivery,
                payment = payment,
                properties = orderProperty,
                paySystems = paySystems
        ))
    }

    /**
     * Applies the same rules as the single-row map to each row, in order. One row that breaks the
     * !! checks aborts the whole call, and no partial list is returned. An empty input gives an
     * empty list.
     */
    fun map(paysystem: List<PaysystemItem>, input: List<RowsItem>): ArrayList<UiCurrentOrder> {
        val result = ArrayList<UiCurrentOrder>()
        for (order in input) {
            val basket = mapOrderBasket(order.basket)
            val delivery = mapOrderDelivery(order.delivery)
            val payment = mapOrderPayment(order.payment)
            val orderProperty = mapOrderProperties(order.order!!.property)
            // The pay-system list is mapped again in each pass, so every order holds its own list
            // of equal UiPaySystemItem values rather than a shared one.
            val paySystems = mapPaySystems(paysystem)

            result.add(UiCurrentOrder(
                    id = order.order?.id ?: "",
                    payed = order.order?.payed!!,
                    canceled = order.order?.canceled!!,
                    price = order.order?.price!!,
                    createDate = order.order?.createDate ?: "",
                    statusId = order.order?.statusId ?: "",
                    statusName = order.order?.statusName ?: "",
                    statusChangeDate = order.order?.statusChangeDate ?: "",
                    allowedForPayment = order.order?.allowedForPayment!!,
                    allowedForChangePaySystem = order.order?.allowedForChangePaySystem!!,
                    basket = basket,
                    delivery = delivery,
                    payment = payment,
                    properties = orderProperty,
                    paySystems = paySystems
            ))
        }

        return result
    }

}
