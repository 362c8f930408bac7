/*
 * Shows a list of favorite orders as product rows plus a bottom row that holds an add-to-basket
 * button, on top of BaseAdapter. Each item's favoriteType picks its layout, and the layout id
 * picks its holder. Each item's check state is kept in its own isFavoriteChecked field. The row
 * checkbox writes that field, and getCheckedOrders, deleteCheckedItems and the bottom button read
 * it. Taps, deletions and basket actions go out through the constructor callbacks, while
 * updateOrderListItems swaps in a new list and keeps the check marks by item id.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.diffutil.BasketOrderDiffCallback
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.AppConstants.CatalogItemType
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

/**
 * imageWidth is applied to every product row's image container. updateUI receives the number of
 * product rows left after a bulk delete.
 */
internal class FavoriteOrderAdapter(
    list: MutableList<UiBasketOrder>,
    val imageWidth: Int,
    var onClick: (UiBasketOrder) -> Unit = {},
    var onDeleteCheckedItems: (ArrayList<UiBasketOrder>) -> Unit,
    val onDeleteItemClick: (ArrayList<UiBasketOrder>, UiBasketOrder) -> Unit = { _, _ -> {} },
    val updateUI: (Int) -> Unit,
    val onAddOrdersToBasket: (ArrayList<UiBasketOrder>, ArrayList<UiBasketOrder>) -> Unit = { _, _ -> }
) : BaseAdapter<UiBasketOrder, BaseAdapter.BaseViewHolder>(list) {


    override fun createViewHolder(
        view: View,
        layoutId: Int
    ): BaseViewHolder {
        // Any layout id other than the button row falls back to a product-row holder.
        return when (layoutId) {
            R.layout.item_deferred_order_button -> HeaderViewHolder(view)
            R.layout.item_deferred_order -> MainViewHolder(view)
            else -> MainViewHolder(view)
        }
    }

    // The view type is a layout resource id. Kotlin requires this when to cover every
    // CatalogItemType value, so a new type needs a branch here and in createViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when (getList()[position].favoriteType) {
            CatalogItemType.MAIN_ITEM -> R.layout.item_deferred_order
            CatalogItemType.BOTTOM_ITEM -> R.layout.item_deferred_order_button
        }
    }

    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        // The URL is the cached base url with the relative image link appended.
        // DiskCacheStrategy.DATA caches the downloaded source rather than resized copies.
        Glide.with(context)
            .load(PaperCache.instance.url + currentImageLink)
            .apply(RequestOptions().placeholder(R.drawable.image_banner).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA))
            .into(avatar)
    }

    inner class MainViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * This runs once per holder, not per bind, so the listeners set here look up their item by
         * the current adapter position at click time.
         */
        init {
            containerView.findViewById<RelativeLayout>(R.id.basket_order_image_layout).apply {
                val layoutParams = getLayoutParams()
                layoutParams.width = imageWidth
                containerView.findViewById<RelativeLayout>(R.id.basket_order_image_layout).layoutParams = layoutParams
            }

            itemView.findViewById<LinearLayout>(R.id.favorite_order_layout).apply {
                this.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        // getOrNull turns a stale position, such as -1 after a removal, into no
                        // action. Taps on out-of-stock items are ignored.
                        getList().getOrNull(getAdapterPosition())?.run {
                            if (this.instock) onClick(this)
                        }
                    }
                })
            }

            itemView.findViewById<ImageView>(R.id.favorite_delete_order_image).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // Passes the other product rows, excluding this item by id, together with the
                    // clicked item. Any exception, such as an out-of-range position while the row
                    // is detached, is swallowed, so the tap does nothing.
                    try {
                        val list = getList()
                            .filter {
                                it.favoriteType == CatalogItemType.MAIN_ITEM
                            }
                            .filter {
                                it.id != getList()[getAdapterPosition()].id
                            }

                        onDeleteItemClick(list as ArrayList<UiBasketOrder>, getList()[getAdapterPosition()])
                    } catch (err: Exception) {
                    }
                }

            })

            // Same delete behavior as the delete image above. The two handlers must be changed
            // together.
            itemView.findViewById<ImageView>(R.id.favorite_delete_order_icon).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    try {
                        val list = getList()
                            .filter {
                                it.favoriteType == CatalogItemType.MAIN_ITEM
                            }
                            .filter {
                                it.id != getList()[getAdapterPosition()].id
                            }

                        onDeleteItemClick(list as ArrayList<UiBasketOrder>, getList()[getAdapterPosition()])
                    } catch (err: Exception) {
                    }
                }

            })
        }

        /**
         * Checked rows are shown greyed: the image loses all saturation and both prices take a
         * dimmed overlay color.
         */
        private fun disableView() {

            val matrix = ColorMatrix()
            matrix.setSaturation(0F)  //0 means grayscale

            val cf = ColorMatrixColorFilter(matrix)
            containerView.findViewById<ImageView>(R.id.basket_order_image).colorFilter = cf

            containerView.findViewById<TextView>(R.id.basket_new_price_action_order_textview).setTextColor(
                UiUtils.getColor(
                    R.color.overlay_dark_50,
                    itemView.context
                )
            )
            containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).setTextColor(
                UiUtils.getColor(
                    R.color.overlay_dark_50,
                    itemView.context
                )
            )

        }

        /**
         * Reverses disableView. A recycled holder may carry a grey filter from an earlier item, so
         * every bind must set one state or the other.
         */
        private fun enableView() {

            val matrix = ColorMatrix()
            matrix.setSaturation(1F)  //1 means original colors

            val cf = ColorMatrixColorFilter(matrix)
            containerView.findViewById<ImageView>(R.id.basket_order_image).colorFilter = cf

            containerView.findViewById<TextView>(R.id.basket_new_price_action_order_textview).setTextColor(
                UiUtils.getColor(
                    R.color.colorAccent,
                    itemView.context
                )
            )
            containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).setTextColor(
                UiUtils.getColor(
                    R.color.colorTextViewDisabled,
                    itemView.context
                )
            )
        }

        /**
         * Most item reads here use getAdapterPosition(), while the image, old price and stock
         * state read pos. The two are expected to match during binding.
         */
        override fun bind(pos: Int) {
            containerView.findViewById<CheckBox>(R.id.basket_order_checkbox).setOnClickListener(null)

            if (getList()[getAdapterPosition()].isFavoriteChecked) {
                disableView()
            } else {
                enableView()
            }

            containerView.findViewById<CheckBox>(R.id.basket_order_checkbox).setChecked(getList()[getAdapterPosition()].isFavoriteChecked)

            containerView.findViewById<CheckBox>(R.id.basket_order_checkbox).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Writing the checkbox state back into the item keeps it through recycling,
                    // and it is what getCheckedOrders and deleteCheckedItems later read.
                    getList().getOrNull(getAdapterPosition())?.isFavoriteChecked = containerView.findViewById<CheckBox>(R.id.basket_order_checkbox).isChecked()
                    if (containerView.findViewById<CheckBox>(R.id.basket_order_checkbox).isChecked()) {
                        disableView()
                    } else {
                        enableView()
                    }
                }
            })

            // The !! throws if the item has no picture.
            loadImg(
                containerView.findViewById<ImageView>(R.id.basket_order_image),
                containerView.findViewById<ImageView>(R.id.basket_order_image).context,
                getList()[pos]?.picture!!
            )

            // The old price shows only when it is present and non-zero. For example, an oldPrice
            // of 0 hides the view, and INVISIBLE keeps its space in the layout.
            if (getList()[pos]?.oldPrice != null && getList()[pos]?.oldPrice?.toDouble() != 0.0) {
                val oldPrice: Double = getList()[pos]?.oldPrice?.toDouble() ?: 0.0
                containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).text =
                    "${UiUtils.formatDouble(oldPrice)} ₽/${getList()[pos].measure}"
                // The strike-through flag is ORed into the existing paint flags so the other flags
                // are kept.
                containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).paintFlags = (
                        containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        )
            } else {
                containerView.findViewById<TextView>(R.id.basket_old_price_action_order_textview).visibility =
                    View.INVISIBLE
            }

            containerView.findViewById<TextView>(R.id.basket_action_order_description).text = getList()[getAdapterPosition()]?.name

            // With no measure, the current price is hidden with GONE, so it takes no space.
            if (getList()[getAdapterPosition()]?.measure.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.basket_new_price_action_order_textview).visibility = View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.basket_new_price_action_order_textview).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.basket_new_price_action_order_textview).text =
                    "${UiUtils.formatDouble(getList()[getAdapterPosition()]?.price)} ₽/${getList()[getAdapterPosition()].measure}"
            }

            if (getList()[pos].instock) {
                containerView.findViewById<RelativeLayout>(R.id.favorite_instock_order_layout).visibility = View.GONE
                containerView.findViewById<RelativeLayout>(R.id.favorite_instock_order_layout).setOnTouchListener(null)
            } else {
                containerView.findViewById<RelativeLayout>(R.id.favorite_instock_order_layout).visibility = View.VISIBLE
                // Swallows touches so an out-of-stock item cannot be interacted with
                containerView.findViewById<RelativeLayout>(R.id.favorite_instock_order_layout).setOnTouchListener { _, _ -> true }
            }
        }
    }

    inner class HeaderViewHolder(view: View) : BaseViewHolder(view) {
        init {
            containerView.findViewById<Button>(R.id.add_to_basket_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The button acts only when at least one product row is checked. It then
                    // passes both the checked and the unchecked product rows.
                    if (getCheckedOrders().size > 0) {
                        onAddOrdersToBasket(getCheckedOrders(), getNonCheckedOrders())
                    }
                }
            })

        }

        /**
         * The button row has no per-item data, so it binds nothing.
         */
        override fun bind(pos: Int) {
            //Do nothing
        }
    }

    // Before replacing the list, each incoming product row copies isFavoriteChecked from the
    // current row with the same id. For example, if id 7 was checked, the new id 7 arrives
    // checked. New ids keep their own flag.
    fun updateOrderListItems(orders: ArrayList<UiBasketOrder>) {
        try {
            if (getList().size > 0 && orders.size > 0) {
                for (element in 0 until orders.size) {
                    if (orders[element].favoriteType == CatalogItemType.MAIN_ITEM) {
                        val itemFromOldList = getList().find {
                            it.id == orders[element].id
                        }

                        if (itemFromOldList != null) {
                            if (itemFromOldList.favoriteType == CatalogItemType.MAIN_ITEM) {
                                orders[element].isFavoriteChecked = itemFromOldList.isFavoriteChecked
                            }
                        }
                    }
                }
            }

            // This is a cast of the same list object, not a copy. That is why the diff must be
            // calculated before clear(); clearing first would diff an empty old list.
            val oldList = getList() as ArrayList<UiBasketOrder>
            val diffCallback =
                BasketOrderDiffCallback(oldList, orders)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            getList().clear()
            getList().addAll(orders)
            // Any exception in this method is swallowed, so a failed update can leave the old
            // contents on screen.
            diffResult.dispatchUpdatesTo(this)
        } catch(err: Exception) {
        }
    }

    // Returns whatever getList() returns, with no filtering, so the button row is included.
    fun getAllItems(): List<UiBasketOrder> {
        return getList()
    }

    // notifyDataSetChanged is used because every row is gone at once.
    fun removeAllItems() {
        getList().clear()
        notifyDataSetChanged()
    }

    // Only product rows count. The button row is never returned even if its flag were set.
    fun getCheckedOrders(): ArrayList<UiBasketOrder> {
        val checkedItems = ArrayList<UiBasketOrder>()

        getList().forEachIndexed { idx, item ->

            if (item.isFavoriteChecked && item.favoriteType == CatalogItemType.MAIN_ITEM) {
                checkedItems.add(item)
            }
        }

        return checkedItems
    }

    // Removes every checked product row and reports the removed items through onDeleteCheckedItems
    // and the remaining product count through updateUI.
    fun deleteCheckedItems() {

        val deletedItemList = ArrayList<UiBasketOrder>()
        val checkItemList: ArrayList<Int> = ArrayList<Int>()
        getList().forEachIndexed { idx, item ->

            if (item.isFavoriteChecked && item.favoriteType == CatalogItemType.MAIN_ITEM) {
                checkItemList.add(idx)
            }
        }

        if (checkItemList.size > 0) {
            // Remove from the highest index down so earlier removals do not shift later ones
            checkItemList.sortDescending()
            // With rows [A checked, B checked, button], the indices become [1, 0]. Removing 1
            // leaves [A, button], and removing 0 leaves [button] of size 1, which is then cleared
            // so no lone button row is left.
            checkItemList.forEach {
                deletedItemList.add(getList().removeAt(it))

                notifyItemRemoved(it)

                if (getList().size == 1) {
                    getList().clear()
                    notifyDataSetChanged()
                }
            }


            val mainItemsArray = getList().filter {
                it.favoriteType == CatalogItemType.MAIN_ITEM
            }

            // The count covers product rows only, so it is 0 after the clear above.
            updateUI(mainItemsArray.size)

            // The removed items arrive in descending-index order, not list order.
            onDeleteCheckedItems(deletedItemList)
        }
    }

    // The complement of getCheckedOrders among product rows. The bottom button uses it.
    private fun getNonCheckedOrders(): ArrayList<UiBasketOrder> {
        val nonCheckItemList = ArrayList<UiBasketOrder>()


        getList().forEachIndexed { idx, item ->

            if (!item.isFavoriteChecked && item.favoriteType == CatalogItemType.MAIN_ITEM) {
                nonCheckItemList.add(item)
            }
        }
        return nonCheckItemList
    }
}
