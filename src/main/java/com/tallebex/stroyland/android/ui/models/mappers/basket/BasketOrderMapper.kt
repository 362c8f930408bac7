/*
 * Converts basket, order detail, compare list and club card responses, plus some UI product
 * models, into the UI models that screens show. Each product source has its own function that
 * builds a UiBasketOrder. These functions turn null text fields into empty strings and pass the
 * label list to a private helper for that source's label type, which returns ActionItem objects.
 * Club card data is mapped from the top down: mapClubCard hands the barcode and the card list to
 * private helpers. The mapper holds no state, so its functions can be called in any order.
 */
package com.tallebex.stroyland.android.ui.models.mappers.basket

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.api.response.club_card.info.CardInfoBarcode
import com.tallebex.stroyland.android.api.response.club_card.info.CardInfoCards
import com.tallebex.stroyland.android.api.response.club_card.info.CardInfoData
import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem
import com.tallebex.stroyland.android.api.response.compare.LabelItem
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketRepeatOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCardInfoBarcode
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiClubCards
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

import java.util.ArrayList

/**
 * Stateless singleton: every function is a plain conversion from its argument to a new UI object.
 */
object BasketOrderMapper {

    /**
     * Maps one basket entry and returns null when the entry has no product. Otherwise it reads
     * product fields through non-null assertions, so a product missing id, instock, rating,
     * fixPrice, measureRatio, maxQuantity or fromShowcase makes the call throw
     * NullPointerException. Unlike the list overload, it takes oldPrice from the product rather
     * than the entry and passes no productId, which leaves that parameter at its constructor
     * default.
     */
    fun mapResponseBasketOrder(input: AddBasketOrderItem): UiBasketOrder? {
        if (input.product == null) {
            return null
        }
        // Inside with(input), product, basketId, quantity, cost and bonus resolve to the entry's
        // own properties; price is also read from the entry, not the product.
        with(input) {
            return UiBasketOrder(
                basketId = basketId,
                quantity = quantity,
                id = if (product != null) product!!.id!!.toInt() else -1,
                cost = cost,
                bonus = bonus,
                name = product!!.name ?: "",
                picture = product!!.picture ?: "",
                price = input.price,
                oldPrice = product!!.oldPrice ?: 0.0,
                weight = product!!.weight ?: "",
                instock = product!!.instock!!,
                rating = product!!.rating!!,
                fixPrice = product!!.fixPrice!!,
                code = product!!.code ?: "",
                article = product!!.article ?: "",
                measure = product!!.measure ?: "",
                label = product!!.label.let {
                    // A null or empty label list gives a fresh empty list, so the UI model never
                    // holds null labels; otherwise each label is rebuilt with a fallback color.
                    return@let if( it != null && it.size > 0 ) { mapActionOrderLabel(it) } else { arrayListOf() }
                },
                measureRatio = product!!.measureRatio!!,
                maxQuantity = product!!.maxQuantity!!,
                fromShowcase = product!!.fromShowcase!!,
                hasYandexDelivery = product!!.hasYandexDelivery
            )
        }
    }

    /**
     * Maps a whole basket response. A null list gives an empty list, and entries whose product is
     * null are dropped, so the result can be shorter than the input. For example, three entries
     * where the second has no product give a two-item list in the original order.
     */
    fun mapResponseBasketOrder(input: List<AddBasketOrderItem>?): ArrayList<UiBasketOrder> {
        if (input == null) {
            return arrayListOf()
        }
        // Items without a product are skipped
        return input.filter { it.product != null}.map {
            // Same field rules as the single-entry overload, except that productId is the entry's
            // productId converted with toString and oldPrice comes from the entry rather than the
            // product.
            UiBasketOrder(
                basketId = it.basketId,
                quantity = it.quantity,
                id = if (it.product != null) it.product!!.id!!.toInt() else -1,
                productId = it.productId.toString(),
                cost = it.cost,
                bonus = it.bonus,
                name = it.product!!.name ?: "",
                picture = it.product!!.picture ?: "",
                price = it.price,
                oldPrice = it.oldPrice,
                weight = it.product!!.weight ?: "",
                instock = it.product!!.instock!!,
                rating = it.product!!.rating!!,
                fixPrice = it.product!!.fixPrice!!,
                code = it.product!!.code ?: "",
                article = it.product!!.article ?: "",
                measure = it.product!!.measure ?: "",
                label = it.product!!.label.let { label ->
                    return@let if( label != null && label.size > 0 ) { mapActionOrderLabel(label) } else { arrayListOf() }
                },
                measureRatio = it.product!!.measureRatio!!,
                maxQuantity = it.product!!.maxQuantity!!,
                fromShowcase = it.product!!.fromShowcase!!,
                hasYandexDelivery = it.product!!.hasYandexDelivery
            )
        } as ArrayList<UiBasketOrder>
    }

    /**
     * Copies each label's name and color into a new ActionItem with R.color.colorWhite as the
     * third argument; a null color is replaced by the fixed fallback color string. For example, a
     * label named Sale with no color becomes an ActionItem with that name and the fallback color.
     */
    private fun mapActionOrderLabel(label: List<ActionItem>) : ArrayList<ActionItem> {
        val result = arrayListOf<ActionItem>()

        // Output keeps the input's order and size, and an empty input gives an empty list.
        label.forEach {
            result += ActionItem(it.name, it.color ?: "#31b566", R.color.colorWhite)
        }

        return result
    }

    /**
     * Same conversion for subcatalog labels; the name is passed through unchanged.
     */
    private fun mapSubCatalogOrderLabel(label : List<CatalogActionItem>) : ArrayList<ActionItem> {
        val result = arrayListOf<ActionItem>()

        label.forEach {
            result += ActionItem(it.name, it.color ?: "#31b566", R.color.colorWhite)
        }

        return result
    }

    /**
     * Same conversion for compare-list labels, and it also replaces a null name with an empty
     * string.
     */
    private fun mapCompareOrderLabel(label : List<LabelItem>) : ArrayList<ActionItem> {
        val result = arrayListOf<ActionItem>()

        label.forEach {
            result += ActionItem(it.name ?: "", it.color ?: "#31b566", R.color.colorWhite)
        }

        return result
    }

    /**
     * Same conversion for the order-detail LabelItem type, which shares its simple name with the
     * imported compare LabelItem and so is written fully qualified; a null name becomes an empty
     * string.
     */
    private fun mapOrderLabel(label : List<com.tallebex.stroyland.android.api.response.order.order_detail.LabelItem>) : ArrayList<ActionItem> {
        val result = arrayListOf<ActionItem>()

        label.forEach {
            result += ActionItem(it.name ?: "", it.color ?: "#31b566", R.color.colorWhite)
        }

        return result
    }

    /**
     * Builds a basket-shaped model from order detail data. Basket fields get fixed values:
     * basketId -1, quantity 1.0, productId empty and cost 0.0. Product fields are copied, with
     * null text fields turned into empty strings and the id converted with toInt.
     */
    fun mapBasketOrder(input: OrderData) = with(input) {
        // Only the first picture is used: a list of a.jpg and b.jpg gives a.jpg, an empty list
        // gives an empty string, and a null first element also ends as an empty string through the
        // elvis.
        UiBasketOrder(
            basketId = -1,
            quantity = 1.0,
            productId = "",
            cost = 0.0,
            id = id.toInt(),
            name = name ?: "",
            price = price,
            oldPrice = oldPrice,
            bonus = bonus,
            picture = (if(picture.size > 0) picture[0] else "") ?: "",
            maxQuantity = maxQuantity,
            instock = inStock,
            rating = rating,
            label = if (label != null && label.size > 0) {mapOrderLabel(label)} else {arrayListOf()},
            measure = measure ?: "",
            article = article ?: "",
            weight = weight ?: "",
            code = code ?: "",
            measureRatio = measureRatio,
            fixPrice = fixPrice,
            fromShowcase = fromShowcase,
            hasYandexDelivery = hasYandexDelivery
        )
    }

    /**
     * Compare items have more nullable fields, so price defaults to 0.0, bonus to 0, inStock to
     * false and rating to 0, besides the empty-string text defaults. Basket fields get the same
     * fixed values as in mapBasketOrder.
     */
    fun mapCompareOrder(input: CompareOrderListItem) = with(input) {
        // Labels go through mapCompareOrderLabel, and a null or empty label list gives an empty
        // list.
        UiBasketOrder(
            basketId = -1,
            quantity = 1.0,
            productId = "",
            cost = 0.0,
            id = id,
            name = name ?: "",
            price = price ?: 0.0,
            oldPrice = oldPrice,
            bonus = bonus ?: 0,
            picture = picture ?: "",
            maxQuantity = maxQuantity,
            instock = inStock ?: false,
            rating = rating ?: 0,
            label = if (label != null && label.size > 0) {mapCompareOrderLabel(label)} else {arrayListOf()},
            measure = measure ?: "",
            article = article ?: "",
            weight = weight ?: "",
            code = code ?: "",
            measureRatio = measureRatio,
            fixPrice = fixPrice,
            fromShowcase = fromShowcase,
            hasYandexDelivery = hasYandexDelivery
        )
    }

    /**
     * Rewraps a subcatalog UI item as a UiBasketOrder with the same fixed basket fields; its
     * CatalogActionItem labels go through mapSubCatalogOrderLabel.
     */
    fun mapSubCatalogOrder(input: UiSubcatalogOrder) = with(input) {
        UiBasketOrder(
            basketId = -1,
            quantity = 1.0,
            productId = "",
            cost = 0.0,
            id = id,
            name = name ?: "",
            price = price,
            oldPrice = oldPrice,
            bonus = bonus,
            picture = picture ?: "",
            maxQuantity = maxQuantity,
            instock = instock,
            rating = rating,
            label = if (label != null && label.size > 0) {mapSubCatalogOrderLabel(label)} else {arrayListOf()},
            measure = measure ?: "",
            article = article ?: "",
            weight = weight ?: "",
            code = code ?: "",
            measureRatio = measureRatio,
            fixPrice = fixPrice,
            fromShowcase = fromShowcase,
            hasYandexDelivery = hasYandexDelivery
        )
    }

    /**
     * Same rewrap for action UI items. Their labels are already ActionItem objects but are still
     * rebuilt by mapActionOrderLabel, so a null color there also gets the fallback color.
     */
    fun mapActionOrder(input: UiActionOrder) = with(input) {
        UiBasketOrder(
            basketId = -1,
            quantity = 1.0,
            productId = "",
            cost = 0.0,
            id = id,
            name = name ?: "",
            price = price,
            oldPrice = oldPrice,
            bonus = bonus,
            picture = picture ?: "",
            maxQuantity = maxQuantity,
            instock = instock,
            rating = rating,
            label = if (label != null && label.size > 0) {mapActionOrderLabel(label)} else {arrayListOf()},
            measure = measure ?: "",
            article = article ?: "",
            weight = weight ?: "",
            code = code ?: "",
            measureRatio = measureRatio,
            fixPrice = fixPrice,
            fromShowcase = fromShowcase,
            hasYandexDelivery = hasYandexDelivery
        )
    }

    /**
     * Returns null for a null input. Otherwise it copies the card info, turning a null phone or
     * clientName into an empty string.
     */
    fun mapClubCard(input: CardInfoData?): UiClubCard? {
        if (input == null) {
            return null
        }
        return UiClubCard(
            success = input.success,
            cardAttached = input.cardAttached,
            clientInfoComplex = input.clientInfoComplex,
            maxPercent = input.maxPercent,
            minAmount = input.minAmount,
            phone = input.phone ?: "",
            clientName = input.clientName ?: "",
            bonusGrant = input.bonusGrant,
            bonusWait = input.bonusWait,
            barcodeCard = mapCardInfoBarcode(input.barcodeCard),
            cards = input.cards?.run {
                // run passes the non-null card list as this; a null list skips the call, and the
                // elvis supplies an empty list instead.
                mapClubCards(this)
            } ?: arrayListOf()
        )
    }

    /**
     * A null barcode block stays null, while null strings inside a present block become empty
     * strings.
     */
    private fun mapCardInfoBarcode(input: CardInfoBarcode?): UiCardInfoBarcode? {
        return if (input == null) {
            null
        } else {
            UiCardInfoBarcode(
                number = input.number ?: "",
                barcode = input.barcode ?: "",
                barcodePic = input.barcodePic ?: ""
            )
        }
    }

    /**
     * An empty list returns a new empty list early. Otherwise each card keeps its virtual flag and
     * gets an empty string in place of a null number.
     */
    private fun mapClubCards(input: ArrayList<CardInfoCards>): ArrayList<UiClubCards> {
        if (input.size == 0) {
            return arrayListOf()
        }
        return input.map {
            UiClubCards(
                number = it.number ?: "",
                virtual = it.virtual
            )
        } as ArrayList<UiClubCards>
    }

    /**
     * Turns current-order items into repeat-order entries that carry only product id and quantity.
     * A null productId becomes an empty string, and the output keeps the input's order.
     */
    fun mapBasketRepeatCurrentOrder(items: List<UiCurrentOrderBasket>) : ArrayList<UiBasketRepeatOrder> {
        return items.map {
            UiBasketRepeatOrder(
                id = it.productId ?: "",
                quantity = it.quantity
            )
        } as ArrayList<UiBasketRepeatOrder>
    }
}
