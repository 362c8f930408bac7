/*
 * Shows basket rows for products listed in fewProducts and lets the user raise or lower each row's
 * quantity within that product's maxQuantityInStore. updateOrderListItems sorts incoming main-item
 * orders into the displayed list when a fewProducts entry matches the id, and into tempList
 * otherwise; other row types are dropped. Clicks change quantities in place and report through the
 * callbacks, while updateOrderQuantity redraws only the counter through a payload. fewProducts
 * must hold an entry for every displayed row before binding, because bind looks entries up with
 * first().
 */
package com.tallebex.stroyland.android.ui.adapters

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.tallebex.stroyland.android.utils.BasketRowType
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import java.text.DecimalFormat
import kotlinx.android.extensions.LayoutContainer

class ChangeQuantityAdapter(
    list: ArrayList<UiBasketOrder>,
    var onCounterClick: (data: UiBasketOrder, maxQuantityInStore: Double) -> Unit = { _, _ -> },
    var onDeleteItem: (item: UiBasketOrder) -> Unit = {},
    val onChangeQuantity: (item: UiBasketOrder) -> Unit = {}
) : BaseAdapter<UiBasketOrder, BaseAdapter.BaseViewHolder>(list) {

    // Sent as a notifyItemChanged payload so that only the counter text is redrawn, not the whole
    // row.
    private enum class PayloadType {
        QUANTITY_UPDATE
    }

    // Main items with no fewProducts entry; they are never displayed but are still returned by
    // getOrdersList.
    private val tempList: ArrayList<UiBasketOrder> = arrayListOf()
    // Per-product limits keyed by productId; bind and the plus button use first(), which throws
    // when a row's id has no entry.
    internal val fewProducts = ArrayList<UiDeliveryAddress.FewProduct>()

    // Every row uses the same layout, so its resource id serves as the single view type.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_change_quantity_order
    }

    override fun createViewHolder(view: View, layoutId: Int): BasketViewHolder {
        return BasketViewHolder(view)
    }

    fun removeAllItems() {
        list.clear()
        notifyDataSetChanged()
    }

    fun changeItemQuantity(id: Int, quantity: Double) {
        // first() throws NoSuchElementException when the id is absent, so pos is always a valid
        // index and the check below only filters by basketType.
        val pos = list.indexOf(list.first { it.id == id })
        if (pos < list.size && list[pos].basketType == BasketRowType.MAIN_ITEM) {
            list[pos].quantity = quantity
            notifyItemChanged(pos)
        }
    }

    fun removeItemById(itemId: Int) {
        // indexOfFirst returns -1 for an unknown id, which the guard turns into a no-op.
        val pos = list.indexOfFirst { it.id == itemId }
        if (pos != -1 && pos < list.size) {
            list.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    // Classifies rows against the fewProducts already stored; an empty orders list leaves the
    // current rows untouched and only refreshes them.
    fun updateOrderListItems(orders: ArrayList<UiBasketOrder>) {
        if (orders.isNotEmpty()) {
            list.clear()
            tempList.clear()

            orders.forEach {
                if (it.basketType == BasketRowType.MAIN_ITEM)
                    if (fewProducts.any { prod -> prod.productId == it.id })
                        list.add(it)
                    else
                        tempList.add(it)
            }
        }
        try {
            notifyDataSetChanged()
        } catch (ignore: Exception) {
        }
    }

    fun updateOrderListItems(
        orders: ArrayList<UiBasketOrder>,
        fewProducts: List<UiDeliveryAddress.FewProduct>
    ) {
        // An empty fewProducts argument keeps the previous entries rather than clearing them.
        if (fewProducts.isNotEmpty()) {
            this.fewProducts.clear()
            this.fewProducts.addAll(fewProducts)
        }

        if (orders.isNotEmpty()) {
            list.clear()
            tempList.clear()

            orders.forEach {
                if (it.basketType == BasketRowType.MAIN_ITEM)
                    if (this.fewProducts.any { prod -> prod.productId == it.id })
                        list.add(it)
                    else
                        tempList.add(it)
            }
        }

        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Обновление количества выбранного заказа в адаптере
     */
    fun updateOrderQuantity(order: UiBasketOrder) {
        // Every row with a matching id gets the new quantity, and the QUANTITY_UPDATE payload
        // routes the refresh to bind(pos, payloads).
        synchronized(this) {
            try {
                if (list.size > 0) {
                    list.forEachIndexed { index, item ->
                        if (item.id == order.id) {
                            list[index].quantity = order.quantity
                            notifyItemChanged(index, PayloadType.QUANTITY_UPDATE)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Listeners are attached once per holder and read adapterPosition at click time, so a recycled
    // holder acts on whichever row it currently shows.
    inner class BasketViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            try {
                containerView.findViewById<ImageView>(R.id.iv_plus).setOnClickListener {
                    // adapterPosition is -1 while the row is detached or being removed; rows not
                    // in stock ignore the button.
                    if (adapterPosition != -1 && list[adapterPosition].instock) {
                        try {
                            // A row without a fewProducts entry throws here and the click does
                            // nothing. Example: quantity 3 with max 4 becomes 4 and the callback
                            // fires; a further click at 4 is ignored.
                            val maxQuantityInStore =
                                fewProducts.first { it.productId == list[adapterPosition].id }.maxQuantityInStore
                            // The quantity is changed in the shared list before the callback, and
                            // this adapter does not notify itself here.
                            if (list[adapterPosition].quantity < maxQuantityInStore) {
                                list[adapterPosition].quantity = list[adapterPosition].quantity + 1
                                onChangeQuantity.invoke(list[adapterPosition])
                            }
                        } catch (e: Exception) {
                            //Ignore
                        }
                    }
                }

                containerView.findViewById<ImageView>(R.id.iv_minus).setOnClickListener {
                    if (adapterPosition != -1 && list[adapterPosition].instock) {
                        try {
                            // toInt() truncates, so any quantity from 1.0 up to but not including
                            // 2.0, such as 1.5, triggers deletion. Above that, 2.5 drops to 1.5;
                            // below 1, such as 0.5, nothing happens.
                            if (list[adapterPosition].quantity.toInt() == 1) {
                                onDeleteItem.invoke(list[adapterPosition])
                            } else if (list[adapterPosition].quantity > 1) {
                                list[adapterPosition].quantity = list[adapterPosition].quantity - 1
                                onChangeQuantity.invoke(list[adapterPosition])
                            }
                        } catch (e: Exception) {
                            //Ignore
                        }
                    }
                }

                // Unlike plus and minus, there is no position check here; an index of -1 throws
                // and is swallowed by the catch.
                containerView.findViewById<ImageView>(R.id.iv_delete)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            try {
                                onDeleteItem.invoke(list[adapterPosition])
                            } catch (e: Exception) {
                                //Ignore
                            }
                        }
                    })

                containerView.findViewById<ImageView>(R.id.iv_edit_quantity)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            try {
                                // Falls back to a limit of 0.0 when the row has no fewProducts
                                // entry.
                                onCounterClick.invoke(
                                    list[adapterPosition],
                                    fewProducts.firstOrNull { it.productId == list[adapterPosition].id }?.maxQuantityInStore
                                        ?: 0.0
                                )
                            } catch (e: Exception) {
                                //Ignore
                            }
                        }
                    })
            } catch (e: Exception) {
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(pos: Int) {
            // Reads adapterPosition rather than the pos argument; pos is used only for the divider
            // decision.
            val order = list[adapterPosition]

            val productName = containerView.findViewById<TextView>(R.id.tv_item_name)
            val productQuantityInStoreTextView = containerView.findViewById<TextView>(R.id.tv_in_stock_count)
            val productCode = containerView.findViewById<TextView>(R.id.tv_code_name)
            val productQuantity = containerView.findViewById<TextView>(R.id.tv_counter_text)
            val productItemBottomLine = containerView.findViewById<View>(R.id.view_change_quantity_divider)

            productName.text = order.name

            // Keeps only the text before the decimal point, so 12.7 is shown as 12.
            val maxQuantityInStore =
                fewProducts.first { it.productId == order.id }.maxQuantityInStore.toString()
                    .split(".")[0]
            productQuantityInStoreTextView.text =
                itemView.resources.getString(R.string.quantity_text, maxQuantityInStore)

            productCode.text = order.article

            productQuantity.text = order.quantity.toString().split(".")[0]

            // Hides the divider under the last row.
            if (pos == list.size - 1) {
                productItemBottomLine.gone()
            } else {
                productItemBottomLine.visible()
            }
        }

        /**
         * Rounds to at most two decimals to decide whether the value is whole: 2.0 gives "2",
         * 2.001 gives "2", and 2.5 gives "2.5". The comma replace handles locales whose
         * DecimalFormat separator is a comma. Any failure yields "1".
         */
        private fun changeQuantity(quantity: Double): String {
            return try {
                val df = DecimalFormat("#.##")
                val calcQuantity = df.format(quantity.toDouble())
                if (calcQuantity.replace(",", ".").toDouble() % 1 == 0.0) {
                    quantity.toInt().toString()
                } else {
                    quantity.toString()
                }
            } catch (e: Exception) {
                "1"
            }
        }

        override fun bind(pos: Int, payloads: List<Any>) {
            // Payloads other than QUANTITY_UPDATE leave the row unchanged. This path can show a
            // fraction, while the full bind truncates it.
            if (payloads.isNotEmpty() && payloads[0] == PayloadType.QUANTITY_UPDATE) {
                containerView.findViewById<TextView>(R.id.tv_counter_text).text =
                    changeQuantity(list[adapterPosition].quantity)
            }
        }

    }


    // Sums basket quantity minus maxQuantityInStore for each fewProducts entry, counting a missing
    // basket row as 0. Example: 5 against 3 plus 2 against 2 gives 2. Negative terms lower the
    // total, and toInt() truncates toward zero.
    fun getFewProductsSize(): Int {
        var size = 0.0

        fewProducts.forEach {
            val item: UiBasketOrder? = list.firstOrNull { order -> order.id == it.productId }
            val quantityInBasket: Double = item?.quantity ?: 0.0
            size += (quantityInBasket - it.maxQuantityInStore)
        }

        return size.toInt()
    }

    /**
     * Возвращает копии основных позиций корзины
     */
    fun getOrdersList(): ArrayList<UiBasketOrder> {
        // Returns tempList rows first, then displayed rows, each as a copy() so callers can edit
        // them without touching this adapter's rows.
        return (tempList + list).filter {
            it.basketType == BasketRowType.MAIN_ITEM
        }.map {
            it.copy()
        } as ArrayList<UiBasketOrder>
    }
}
