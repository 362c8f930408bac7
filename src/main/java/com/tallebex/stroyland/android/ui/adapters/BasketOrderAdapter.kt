/*
 * Feeds a RecyclerView that shows a shopping basket as one mixed list: an optional min-sum warning
 * and empty-basket notice at the top, a promocode row, product rows, an optional club card row and
 * a recommendations row at the end. Each UiBasketOrder's basketType picks a layout in
 * getItemViewType, and createViewHolder turns that layout id into one of six inner holders that
 * read the shared list by position. The screen edits the list through the update and remove
 * methods, which notify either fully or with an UpdateType payload. User actions flow back out
 * through the constructor callbacks.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.recommendation.NewRecommendationAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType.CLUB_CARD
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType.EMPTY_BASKET
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType.MAIN_ITEM
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType.MIN_SUM
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType.PROMOCODE_ITEM
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType.RECOMMENDED_ITEMS
import com.tallebex.stroyland.android.utils.formatDouble
import com.tallebex.stroyland.android.utils.formatPriceText
import com.tallebex.stroyland.android.utils.invisible
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_basket_club_card.*
import kotlinx.android.synthetic.main.item_basket_promocode.*
import kotlinx.android.synthetic.main.item_basket_recommended.*
import kotlinx.android.synthetic.main.item_empty_basket.*
import kotlinx.android.synthetic.main.item_min_order_sum.*
import kotlinx.android.synthetic.main.item_order_basket.*
import kotlinx.android.synthetic.main.item_order_basket.view.*
import java.text.DecimalFormat

/**
 * The callbacks default to no-ops, so a screen passes only the ones it handles;
 * basketRecommendedAdapter is shared by every recommendations row this adapter creates, and
 * imageWidth is applied to each product row's image container.
 */
class BasketOrderAdapter(
    list: ArrayList<UiBasketOrder>,
    val imageWidth: Int,
    val basketRecommendedAdapter: NewRecommendationAdapter,
    var onClick: (UiBasketOrder) -> Unit = {},
    var onCounterClick: (UiBasketOrder) -> Unit = {},
    var onDeleteItem: (UiBasketOrder) -> Unit = {},
    val onChangeQuantity: (UiBasketOrder) -> Unit = {},
    val onApplyPromocode: (String) -> Unit = {},
    val onClickPromocodeInfo: () -> Unit = {},
    val onDeleteOrderClick: (UiBasketOrder) -> Unit = {},
    val onClubCardPaymentAgreementClick: (Boolean) -> Unit = {},
    val onYandexDeliveryClick: () -> Unit = {},
    val updateClubCardPaymentSum: (paymentSum: Int?) -> Unit = {},
    val onClubCardAdd: () -> Unit = {},
    val scrollToPosition: () -> Unit = {},
    val onReturnToMarketClick: () -> Unit = {},
    val onClickEmptyBasket: () -> Unit = {},
) : BaseAdapter<UiBasketOrder, BaseAdapter.BaseViewHolder>(list) {

    // Payloads for partial row updates
    private enum class UpdateType {
        /**
         * BasketViewHolder acts on PRICE_UPDATE and QUANTITY_UPDATE; the promocode row refreshes
         * its club card button for any payload, and the min-sum, recommended and empty-basket
         * holders ignore payloads.
         */
        PRICE_UPDATE, QUANTITY_UPDATE, CLUB_CARD_UPDATE, MIN_SUM_ORDER_UPDATE, BASKET_RECOMMENDED_UPDATE, EMPTY_BASKET_UPDATE
    }

    // Returns the first club card row, or null when none is shown; PromocodeViewHolder uses this
    // to decide whether its add-card button is shown.
    fun getClubCardItem(): UiBasketOrder? {
        return list.firstOrNull { it.basketType == BasketRowType.CLUB_CARD }
    }

    // The layout resource id doubles as the view type, so createViewHolder receives the same id
    // and picks the holder from it.
    override fun getItemViewType(position: Int): Int {
        return when (list[position].basketType) {
            BasketRowType.MAIN_ITEM -> R.layout.item_order_basket
            BasketRowType.PROMOCODE_ITEM -> R.layout.item_basket_promocode
            BasketRowType.CLUB_CARD -> R.layout.item_basket_club_card
            BasketRowType.MIN_SUM -> R.layout.item_min_order_sum
            BasketRowType.RECOMMENDED_ITEMS -> R.layout.item_basket_recommended
            BasketRowType.EMPTY_BASKET -> R.layout.item_empty_basket
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        // MAIN_ITEM rows arrive as item_order_basket, which has no branch of its own and reaches
        // BasketViewHolder through else.
        return when (layoutId) {
            R.layout.item_action_main -> BasketViewHolder(view)
            R.layout.item_basket_promocode -> PromocodeViewHolder(view)
            R.layout.item_basket_club_card -> ClubCardViewHolder(view)
            R.layout.item_min_order_sum -> MinOrderSumViewHolder(view)
            R.layout.item_basket_recommended -> BasketRecommendedViewHolder(view)
            R.layout.item_empty_basket -> BasketEmptyViewHolder(view)
            else -> BasketViewHolder(view)
        }
    }

    // Only product rows count; service rows such as the promocode or recommendations row are
    // skipped.
    fun getOrderIds(): ArrayList<Int> {
       return list.filter { it.basketType == MAIN_ITEM }.mapTo(ArrayList()) { it.id }
    }

    fun getOrdersList(): ArrayList<UiBasketOrder> {
        // Hands out the copy() result of each product row rather than the row objects the adapter
        // keeps, which the quantity buttons change in place.
        val newData: ArrayList<UiBasketOrder> = list.filter { it.basketType == MAIN_ITEM }.mapTo(ArrayList()) { it.copy() }
        return newData
    }

    fun getSumAllOrders(): Double {
        // Sums price times quantity over product rows; for example 150.0 × 2 plus 99.5 × 1 gives
        // 399.5. After updatePriceOrders the price used is the discounted one.
        return list.filter { it.basketType == MAIN_ITEM }.sumOf { it.price * it.quantity }
    }

    fun isBonusItemExist(): Boolean{
        return list.any { it.basketType == BasketRowType.CLUB_CARD }
    }

    // Image links are relative, so the base URL from PaperCache is prepended;
    // DiskCacheStrategy.DATA keeps the downloaded source in Glide's disk cache, and dontAnimate
    // skips the transition when a recycled row gets a new image.
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        val imageUrl = PaperCache.instance.getUrl() + currentImageLink
        Glide
            .with(context)
            .load(imageUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.image_banner)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            )
            .into(avatar)
    }

    fun removeAllItems() {
        list.clear()
        // A full refresh because every row is gone at once; later update calls start from an empty
        // list.
        notifyDataSetChanged()
    }

    // Removes the first club card row, if any, and animates its removal; with no such row nothing
    // happens. The remove methods below follow the same pattern for their row type or id.
    fun removeClubCardItem() {
        val index = list.indexOfFirst { it.basketType == CLUB_CARD }
        if (index != -1 && index < list.size) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun removeEmptyBasketView() {
        val index = list.indexOfFirst { it.basketType == EMPTY_BASKET }
        if (index != -1 && index < list.size) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    // Matches by id alone, so the first row of any type carrying that id is removed.
    fun removeItemById(itemId: Int) {
        val index = list.indexOfFirst { it.id == itemId }
        if (index != -1 && index < list.size) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun removeMinSumOrderItemView() {
        val index = list.indexOfFirst { it.basketType == MIN_SUM }
        if (index != -1 && index < list.size) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun removePromocodeItem() {
        val index = list.indexOfFirst { it.basketType == PROMOCODE_ITEM }
        if (index != -1 && index < list.size) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    // The empty-basket row always ends up at position 0: an existing one is dropped and a fresh
    // one inserted at the front. Any exception is swallowed, leaving the list as far as it got.
    fun updateEmptyBasketView() {
        try {
            val index = list.indexOfFirst { it.basketType == EMPTY_BASKET }
            if (index != -1 && index < list.size) {
                list.removeAt(index)
                list.add(0, UiBasketOrder(basketType = EMPTY_BASKET))
                notifyItemChanged(index, UpdateType.EMPTY_BASKET_UPDATE)
            } else {
                list.add(0, UiBasketOrder(basketType = EMPTY_BASKET))
                notifyItemInserted(0)
            }
        } catch (ex: Exception) {

        }
    }

    // Mirrors updateEmptyBasketView at the other end: any recommendations row is replaced by a
    // fresh one appended as the last row.
    fun updateGetRecommendedView() {
        try {
            val index = list.indexOfFirst { it.basketType == RECOMMENDED_ITEMS }
            if (index != -1 && index < list.size) {
                list.removeAt(index)
                list.add(UiBasketOrder(basketType = RECOMMENDED_ITEMS))
                notifyItemChanged(index, UpdateType.BASKET_RECOMMENDED_UPDATE)
            } else {
                list.add(UiBasketOrder(basketType = RECOMMENDED_ITEMS))
                notifyItemInserted(list.size - 1)
            }
        } catch (ex: Exception) {

        }
    }

    // Does nothing when the list is empty or text is blank. Otherwise a fresh MIN_SUM row holding
    // the latest text, threshold and basket price goes to position 0, replacing any earlier one.
    fun updateMinSumOrderItemView(text: String, minSum: Int, price: Double) {
        try {
            if (list.size > 0 && text.isNotBlank()) {
                val index = list.indexOfFirst { it.basketType == MIN_SUM }
                if (index != -1 && index < list.size) {
                    list.removeAt(index)
                    list.add(
                        0,
                        UiBasketOrder(
                            basketType = MIN_SUM,
                            minSumProgressInfo = text,
                            minSum = minSum,
                            price = price
                        )
                    )
                    notifyItemChanged(0, UpdateType.MIN_SUM_ORDER_UPDATE)
                } else {
                    list.add(
                        0,
                        UiBasketOrder(
                            basketType = MIN_SUM,
                            minSumProgressInfo = text,
                            minSum = minSum,
                            price = price
                        )
                    )
                    notifyItemInserted(0)
                    // Only a newly inserted warning asks the screen to scroll; a refreshed warning
                    // leaves the scroll position alone.
                    scrollToPosition()
                }
            }
        } catch (ex: Exception) {

        }
    }

    // Makes sure a promocode row exists at the front, then inserts order just before the current
    // last row, which after updateOrderListItems is the recommendations row; both branches of the
    // check make the same insertion.
    fun updateOrderItem(order: UiBasketOrder) {
        val recommendedItem = list.firstOrNull { it.basketType == RECOMMENDED_ITEMS }
        val basketItem = list.firstOrNull { it.basketType == PROMOCODE_ITEM }
        try {
            if (basketItem == null) {
                list.add(0, UiBasketOrder(basketType = PROMOCODE_ITEM))
            }
            if (recommendedItem != null) {
                list.add(list.size - 1, order)
            } else {
                list.add(list.size - 1, order)
            }
            // One full refresh covers both the possible promocode insertion and the new product
            // row.
            notifyDataSetChanged()
        } catch (ex: Exception) {

        }
    }

    // Rebuilds the list from orders while keeping existing service rows. MIN_SUM and EMPTY_BASKET
    // rows in orders are never added themselves; they only decide whether the matching old rows
    // survive. An incoming CLUB_CARD likewise keeps the old club card row, with its state such as
    // isClearClubCard. With an empty orders the list stays as it was but is still refreshed.
    fun updateOrderListItems(orders: ArrayList<UiBasketOrder>) {
        if (orders.size > 0) {
            val newClubCard = orders.firstOrNull { it.basketType == CLUB_CARD }
            var oldClubCard: UiBasketOrder? = null
                if (newClubCard != null) {
                    oldClubCard = list.firstOrNull { it.basketType == CLUB_CARD }
                }
            val newMinSum = orders.firstOrNull { it.basketType == MIN_SUM }
            var oldMinSum: UiBasketOrder? = null
            if (newMinSum != null) {
                oldMinSum = list.firstOrNull { it.basketType == MIN_SUM }
            }
            val newEmptyBasket = orders.firstOrNull { it.basketType == EMPTY_BASKET }
            var oldEmptyBasket: UiBasketOrder? = null
            if (newEmptyBasket != null) {
                oldEmptyBasket = list.firstOrNull { it.basketType == EMPTY_BASKET }
            }

            // The old service rows were captured above because this clear drops them.
            list.clear()

            if (oldMinSum != null) {
                list.add(oldMinSum)
            }

            if (oldEmptyBasket != null) {
                list.add(oldEmptyBasket)
            }

            // A fresh promocode row always goes in before the products.
            list.add(UiBasketOrder(basketType = PROMOCODE_ITEM))
            // Example: list [MIN_SUM, PROMO, A, CARD, REC] with orders [A2, B, MIN_SUM2, CARD2]
            // becomes [MIN_SUM, PROMO, A2, B, CARD, REC]. isBonusItemExist here checks the list
            // being rebuilt, so at most one incoming club card is taken, and only when no old one
            // was kept.
            orders.forEachIndexed { _, item ->
                if (item.basketType == MAIN_ITEM ||
                    (item.basketType == CLUB_CARD && oldClubCard == null && !isBonusItemExist())
                ) {
                    list.add(item)
                }
            }

            if (oldClubCard != null) {
                list.add(oldClubCard)
            }

            // The recommendations row is always appended last, which updateOrderItem relies on
            // when inserting before list.size - 1.
            list.add(UiBasketOrder(basketType = RECOMMENDED_ITEMS))
        }
        try {
            notifyDataSetChanged()
        } catch (ex: Exception) {

        }
    }

    fun updateOrderQuantity(order: UiBasketOrder) {
        // Only the three quantity and price updaters lock on the adapter, so they exclude each
        // other but not the other methods.
        synchronized(this) {
            try {
                if (list.size > 0) {
                    // Every row whose id equals order.id gets the new quantity and a
                    // QUANTITY_UPDATE payload, which redraws only the counter text.
                    list.forEachIndexed { i, item ->
                        if (item.id == order.id) {
                            list[i].quantity = order.quantity
                            notifyItemChanged(i, UpdateType.QUANTITY_UPDATE)
                        }
                    }
                }
            } catch (ex: Exception) {

            }
        }
    }

    // Discount entries match rows by comparing productId with the row id turned into a string. The
    // first discount stores the current price in oldPrice; later ones keep it because oldPrice is
    // then non-zero. Example: price 100.0 and discount 80.0 give oldPrice 100.0 and price 80.0; a
    // second discount of 70.0 leaves oldPrice at 100.0.
    fun updatePriceOrders(newOrders: ArrayList<PromocodeDataDiscount>) {
        synchronized(this) {
            try {
                if (list.size > 0) {
                    list.forEachIndexed { i, item ->
                        val order = newOrders.filter { it.productId == item.id.toString() }
                        if (order.isNotEmpty()) {
                            if (list[i].oldPrice == null || list[i].oldPrice == 0.0) {
                                list[i].oldPrice = list[i].price
                            }
                            // Only the first matching entry is used when several share a
                            // productId.
                            list[i].price = order[0].discountPrice
                            // The payload bind in BasketViewHolder rewrites only the new price
                            // text, not the struck-out old price.
                            notifyItemChanged(i, UpdateType.PRICE_UPDATE)
                        }
                    }
                }
            } catch (ex: Exception) {

            }
        }
    }

    // Copies prices from rows with the same id without touching oldPrice, unlike
    // updatePriceOrders.
    fun updatePriceOrdersUiBasket(orders: ArrayList<UiBasketOrder>) {
        synchronized(this) {
            try {
                if (list.size > 0) {
                    list.forEachIndexed { i, item ->
                        val order = orders.filter { it.id == item.id }
                        if (order.isNotEmpty()) {
                            list[i].price = order[0].price
                            notifyItemChanged(i, UpdateType.PRICE_UPDATE)
                        }
                    }
                }
            } catch (ex: Exception) {

            }
        }
    }

    // Re-binds each promocode row with a payload; PromocodeViewHolder reacts to any payload by
    // showing or hiding its club card button depending on whether a club card row exists.
    fun updatePromocodeItemView() {
        try {
            if (list.size > 0) {
                list.forEachIndexed { i, item ->
                    if (item.basketType == PROMOCODE_ITEM) {
                        notifyItemChanged(i, UpdateType.CLUB_CARD_UPDATE)
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    // first throws NoSuchElementException when no row has the id, and nothing here catches it.
    // Only product rows change, and notifying without a payload asks for a full rebind of that
    // row.
    fun changeItemQuantity(id: Int, quantity: Double) {
        val index = list.indexOf(list.first { it.id == id })
        if (index < list.size && list[index].basketType == MAIN_ITEM) {
            list[index].quantity = quantity
            notifyItemChanged(index)
        }
    }

    // Shows the club card's number, bonus balance and maximum percent, with an amount field whose
    // integer value is reported through updateClubCardPaymentSum.
    inner class ClubCardViewHolder(view: View) : BaseViewHolder(view) {

        init {
            basket_bonuses_edittext.text.clear()
            basket_bonuses_edittext.setText("")
            basket_bonuses_edittext.hint = "0"
            // Each time a holder is created the reported payment sum is reset to null, matching
            // the cleared field.
            updateClubCardPaymentSum(null)
            basket_bonuses_edittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Anything that is not a plain integer, including an empty field, is reported
                    // as null.
                    updateClubCardPaymentSum(s?.toString()?.toIntOrNull())
                }
            })
        }

        /**
         * Sets the text and puts the cursor after it, so typing continues at the end.
         */
        private fun setFormatterTextToEditText(text: String) {
            basket_bonuses_edittext.setText(text)
            basket_bonuses_edittext.setSelection(text.length)
        }

        override fun bind(pos: Int) {
            // isClearClubCard lives on the row, so the field is cleared only the first time a
            // given row object is bound; later rebinds keep what the user typed, and
            // updateOrderListItems keeps the old row object so the flag survives a rebuild.
            if (!list[adapterPosition].isClearClubCard) {
                list[adapterPosition].isClearClubCard = true
                basket_bonuses_edittext.text.clear()
                basket_bonuses_edittext.setText("")
            }
            basket_club_card_agreement_checkbox.setOnClickListener(null)
            list[adapterPosition].clubCard?.let { clubCard ->
                basket_club_card_number_textview.text = "№" + clubCard.barcodeCard?.number
                // String.format uses the default locale, so the decimal separator may be a comma;
                // formatPriceText receives that text.
                val formatBonusGrant = String.format("%.2f", clubCard.bonusGrant)
                basket_club_card_balance_textview.text =
                    formatPriceText(formatBonusGrant)
                tv_percent_description.text = itemView.context.getString(R.string.max_percent_in_card, clubCard.maxPercent)
            }
            // The listener is set afresh on every bind and passes the checkbox's state after the
            // click.
            basket_club_card_agreement_checkbox.setOnClickListener {
                onClubCardPaymentAgreementClick(basket_club_card_agreement_checkbox.isChecked)
            }
        }
    }

    // LayoutContainer with containerView set to itemView lets the synthetic view properties be
    // looked up from this row's own view.
    inner class BasketViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {
        override val containerView: View
            get() = itemView

        init {
            try {
                // Every product image container gets the width passed to the adapter, set once per
                // holder.
                val linearParams = (basket_image_layout.layoutParams)
                linearParams.width = imageWidth
                basket_image_layout.layoutParams = linearParams
                itemView.basket_action_order_description.setOnClickListener {
                    onClick(list[adapterPosition])
                }
                itemView.basketActionOrderLayout.setOnClickListener {
                    onClick(list[adapterPosition])
                }
                basketPlusButton.setOnClickListener {
                    // adapterPosition is checked before indexing because it is NO_POSITION (-1)
                    // while the row is not placed in the adapter. Quantity rises by 1 only below
                    // maxQuantity: 4 of 5 becomes 5, and 5 stays.
                    if (adapterPosition > -1 && list[adapterPosition].instock) {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            try {
                                if (list[adapterPosition].quantity < list[adapterPosition].maxQuantity) {
                                    // The row is changed in place before the callback, so
                                    // onChangeQuantity sees the new quantity; this handler does
                                    // not redraw the counter itself.
                                    list[adapterPosition].quantity += 1
                                    onChangeQuantity.invoke(list[adapterPosition])
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
                basketMinusButton.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION && list[adapterPosition].instock) {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            try {
                                // At quantity 1 or below the row asks to be deleted rather than
                                // dropping to 0.
                                if (list[adapterPosition].quantity <= 1) {
                                    onDeleteItem.invoke(list[adapterPosition])
                                }
                                // Steps are 1 and quantities may be fractional: 2.5 becomes 1.5,
                                // 1.5 becomes 0.5, and 0.5 asks for deletion.
                                if (list[adapterPosition].quantity > 1) {
                                    list[adapterPosition].quantity -= 1
                                    onChangeQuantity.invoke(list[adapterPosition])
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
                basketDeleteButton.setOnClickListener {
                    onDeleteItem(list[adapterPosition])
                }
                basketDeleteOrderButton.setOnClickListener {
                    onDeleteOrderClick(list[adapterPosition])
                }
                basketCounterLayout.setOnClickListener {
                    onCounterClick(list[adapterPosition])
                }
            } catch (ex: Exception) {

            }
        }

        // Whole quantities are shown without a fractional part
        private fun changeQuantity(qty: Double): String {
            try {
                // DecimalFormat rounds to two decimals and may use a comma separator, hence the
                // replace before parsing. Example: 1.0 shows "1" and 1.25 shows "1.25"; if parsing
                // fails the text falls back to "1".
                val formattedQuantity = DecimalFormat("#.##").format(qty)
                return if ((formattedQuantity.replace(',', '.').toDouble() * 100) % 100 == 0.0) {
                    qty.toInt().toString()
                } else {
                    qty.toString()
                }
            } catch (ex: Exception) {
            }
            return "1"
        }

        override fun bind(pos: Int) {
                // Product rows must carry a non-null picture; the !! throws otherwise.
                loadImg(
                    basket_order_image,
                    basket_order_image.context,
                    list[pos].picture!!
                )
            if (list[adapterPosition].instock) {
                basketStockStatusTextview.text =
                    itemView.resources.getString(R.string.in_stock_text)
                basketStockStatusTextview.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.colorTextGreen, null
                    )
                )
                // In-stock rows hide the overlay and drop its touch listener, undoing what an
                // earlier out-of-stock bind of the recycled view may have set.
                basketOutOfStockLayout.visibility = View.GONE
                basketOutOfStockLayout.setOnTouchListener(null)
            } else {
                basketStockStatusTextview.text =
                    itemView.resources.getString(R.string.not_in_stock_text)
                basketStockStatusTextview.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.colorRed, null
                    )
                )
                basketOutOfStockLayout.visibility = View.VISIBLE
                // The overlay swallows touches of an out-of-stock row
                basketOutOfStockLayout.setOnTouchListener { _, _ -> true }
            }

            // getQuantityString picks the plural form from the bonus count and also passes it as
            // the format argument.
            basket_bonuses_order_textview.text =
                itemView.resources.getQuantityString(
                    R.plurals.bonus_order_plurals,
                    list[pos].bonus,
                    list[pos].bonus
                )
            val actions = list[pos].label

            val layoutManager =
                FlexboxLayoutManager(itemView.context).apply {
                    // 0 and 0 are the flexbox library's ROW direction and NOWRAP values, so the
                    // labels sit in a single line.
                    setFlexDirection(0)
                    setFlexWrap(0)
                }
            basketLabelsRecycler.apply {
                this.layoutManager = layoutManager
                // A new layout manager and label adapter are built on every bind; label clicks do
                // nothing.
                adapter = ActionItemMainAdapter(actions) {}
            }
            // A positive oldPrice marks a discounted row and is shown struck through with its
            // unit; otherwise the old price is made invisible so it keeps its space.
            if (list[pos].oldPrice != null && list[pos].oldPrice!! > 0.0) {
                basket_old_price_action_order_textview.visibility = View.VISIBLE
                val formatPrice = formatDouble(list[pos].oldPrice!!) + " ₽/${list[pos].measure}"
                basket_old_price_action_order_textview.text = formatPrice
                basket_old_price_action_order_textview.paintFlags =
                    basket_old_price_action_order_textview.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                basket_discount_layout.visibility = View.GONE
                basket_old_price_action_order_textview.visibility = View.INVISIBLE
            }

            basket_action_order_description.text = list[adapterPosition].name
            basket_new_price_action_order_textview.text =
                formatPriceText(String.format("%.2f", list[adapterPosition].price)) + " ₽/${list[adapterPosition].measure}"
            basket_count_textview.text =
                changeQuantity(list[adapterPosition].quantity)
            basket_code_action_order_textview.text =
                itemView.context.getString(R.string.code_action_order_text, list[pos].article)

            // The delivery badge is set up only when hasYandexDelivery is known; with null this
            // bind leaves that layout as it was.
            list[adapterPosition].hasYandexDelivery?.let { hasYandexDelivery ->
                val imageSrc = if (hasYandexDelivery) {
                    R.drawable.ic_yandex_delivery_active
                } else {
                    R.drawable.ic_yandex_delivery_not_available
                }
                yandexDeliveryIcon.setImageResource(imageSrc)
                layout_yandex_delivery.setOnClickListener {
                    onYandexDeliveryClick()
                }
                layout_yandex_delivery.visible()
            }
        }

        /**
         * Only the first payload is read; other UpdateType values leave the row unchanged.
         */
        override fun bind(pos: Int, payloads: List<Any>) {
            if (payloads.isNotEmpty()) {
                when (payloads[0]) {
                    UpdateType.PRICE_UPDATE -> {
                        basket_new_price_action_order_textview.text =
                            formatPriceText(String.format("%.2f", list[adapterPosition].price)) + " ₽/${list[adapterPosition].measure}"
                    }
                    UpdateType.QUANTITY_UPDATE -> {
                        basket_count_textview.text =
                            changeQuantity(list[adapterPosition].quantity)
                    }
                }
            }
        }
    }

    // The promocode row's field and buttons are wired once in init; the plain bind does nothing
    // and the payload bind only toggles the club card button.
    inner class PromocodeViewHolder(view: View) : BaseViewHolder(view) {

        init {
            basket_promocode_edittext.hint =
                view.context.resources.getString(R.string.promocode)

            promocode_button.setOnClickListener {
                onApplyPromocode(basket_promocode_edittext.text.toString())
                // The field is cleared right after its text is handed to onApplyPromocode.
                basket_promocode_edittext.setText("")
            }

            promocode_clear_button.setOnClickListener {
                onClickPromocodeInfo()
            }

            club_card_button.setOnClickListener {
                onClubCardAdd()
            }
        }

        override fun bind(pos: Int) {}

        override fun bind(pos: Int, payloads: List<Any>) {
            // The add-card button is hidden while a club card row exists and shown again once it
            // is gone.
            getClubCardItem()?.let {
                club_card_button.invisible()
            } ?: run {
                club_card_button.visible()
            }
        }
    }

    inner class MinOrderSumViewHolder(view: View) : BaseViewHolder(view) {

        override fun bind(pos: Int) {
            val basketOrder = list[adapterPosition]
            // Example: minSum 3000 and price 2450.5 give "3000" and "549.5"; the difference is a
            // Double, so a whole result prints with ".0", such as "1000.0".
            tv_text_order_sum_alert.text = itemView.resources.getString(R.string.min_sum_error, basketOrder.minSum.toString(), (basketOrder.minSum - basketOrder.price).toString())
            minSumReturnButton.setOnClickListener {
                onReturnToMarketClick()
            }
        }

        override fun bind(pos: Int, payloads: List<Any>) {

        }
    }

    // Hosts the shared basketRecommendedAdapter in a vertical inner list with nested scrolling
    // turned off; setHasFixedSize(true) tells RecyclerView that adapter changes do not alter the
    // inner list's size, up to 20 off-screen rows are kept for reuse, and both binds are empty
    // because the inner adapter owns its data.
    inner class BasketRecommendedViewHolder(view: View) : BaseViewHolder(view) {

        init {
            rv_recommended_items.setVerticalLayoutManager()
            with(rv_recommended_items) {
                isNestedScrollingEnabled = false
                adapter = basketRecommendedAdapter
                setHasFixedSize(true)
                layoutManager?.setItemPrefetchEnabled(true)
                setItemViewCacheSize(20)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            }
        }

        override fun bind(pos: Int) {

        }

        override fun bind(pos: Int, payloads: List<Any>) {

        }
    }

    inner class BasketEmptyViewHolder(view: View) : BaseViewHolder(view) {

        init {
            // LinkMovementMethod makes any link spans in the text clickable, while a click on the
            // text as a whole calls onClickEmptyBasket; the text is drawn underlined.
            forward_textview.movementMethod = LinkMovementMethod.getInstance()
            forward_textview.setOnClickListener {
                onClickEmptyBasket()
            }
            forward_textview.paintFlags =
                forward_textview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        override fun bind(pos: Int) {

        }

        override fun bind(pos: Int, payloads: List<Any>) {

        }
    }
}
