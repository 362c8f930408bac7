/*
 * Shows compared products as RecyclerView rows and reports row taps, add-to-basket taps and delete
 * taps back through the constructor callbacks. Each row is bound from the list held by
 * BaseAdapter, and basketList holds the ids of products already in the basket, which sets each
 * row's checkbox state. Callers replace the products through updateOrderListItems, which diffs the
 * old and new lists. Basket changes come through updateBasketImage or clearAllBasketItems, which
 * refresh only the rows whose id entered or left basketList. Images are loaded with Glide from a
 * base URL held in PaperCache plus each item's relative path.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.diffutil.CompareOrderDiffCallback
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_compare_order.view.*

class CompareAdapter(
    list: MutableList<CompareOrderListItem>,
    var basketList: MutableList<Int>,
    val onClick: (orderId: CompareOrderListItem) -> Unit = { _: CompareOrderListItem -> },
    val onBasketClick: (orderId: CompareOrderListItem) -> Unit = { _: CompareOrderListItem -> },
    var onDeleteItem: (oderId: Int, item: CompareOrderListItem) -> Unit
) : BaseAdapter<CompareOrderListItem, CompareAdapter.ViewHolder>(list) {

    // Every row uses one layout, so the layout resource id itself serves as the view type for all
    // positions.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_compare_order
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            // Clicks are throttled, and the position is read at click time, so the callback gets
            // the item currently shown in this row.
            view.compareOrderItem.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
            view.deleteButton.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // Skips NO_POSITION (-1), which is returned while the row is being removed,
                    // and also skips positions past a list that shrank after binding. The position
                    // itself is passed as the first callback argument.
                    if (adapterPosition >= 0 && adapterPosition < list.size && list.size > 0) {
                        onDeleteItem(adapterPosition, list[adapterPosition])
                    }
                }
            })
            itemView.compareOrderItem_addToCart.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // Only items whose inStock is true reach onBasketClick, so a false or null
                    // inStock makes the tap do nothing.
                    if (list[adapterPosition].inStock == true) {
                        onBasketClick(list[adapterPosition])
                    }
                }
            })
        }

        override fun bind(pos: Int) {
            list[pos].picture?.let {
                loadImg(
                    containerView.compare_order_image,
                    containerView.compare_order_image.context,
                    it
                )
            }
            containerView.compare_order_title.text = list[pos].name.orEmpty()
            // The text is the formatted price, then " ₽/", then the measure. A null measure leaves
            // the text ending in "₽/".
            containerView.compare_order_new_price.text =
                (UiUtils.formatDouble(list[pos].price).orEmpty()) + " ₽/" + list[pos].measure.orEmpty()
            // The checkbox is enabled exactly when the item id is in basketList, so a basket
            // change only needs to rebind the affected rows.
            containerView.subcatalog_order_checkbox.isEnabled = basketList.contains(list[pos].id)
            if (list[pos].oldPrice != null) {
                containerView.compare_order_old_price.visibility = View.VISIBLE
                containerView.compare_order_old_price.text =
                    UiUtils.formatDouble(list[pos].oldPrice!!.toDouble()) + " ₽/" + list[pos].measure
                containerView.compare_order_old_price.paintFlags =
                    containerView.compare_order_old_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                // INVISIBLE, unlike GONE, keeps the old-price space in the row layout.
                containerView.compare_order_old_price.visibility = View.INVISIBLE
            }
            // Only a non-null inStock switches between the basket controls and the in-stock view.
            list[pos].inStock?.let { inStock ->
                if (inStock) {
                    containerView.subcatalog_basket_layout.visibility = View.VISIBLE
                    containerView.compare_instock.visibility = View.GONE
                } else {
                    containerView.subcatalog_basket_layout.visibility = View.GONE
                    containerView.compare_instock.visibility = View.VISIBLE
                }
            }
        }
    }

    fun updateOrderListItems(orders: ArrayList<CompareOrderListItem>) {
        // The diff is computed before the list is replaced, because the callback compares against
        // the current contents. The cast requires the backing list to be an ArrayList at runtime.
        val result = DiffUtil.calculateDiff(
            CompareOrderDiffCallback(
                list as ArrayList<CompareOrderListItem>,
                orders
            )
        )
        list.clear()
        list.addAll(orders)
        // Updates are dispatched after the replacement, so rows that rebind read the new items.
        result.dispatchUpdatesTo(this)
    }

    fun updateBasketImage(basketCollection: MutableList<Int>) {
        // The sizes decide which direction is checked. Old [1,2] and new [1,2,5] give changed [5],
        // and old [1,2,5] and new [1,2] also give [5]. With equal sizes, only ids missing from the
        // new list are found.
        val changedElements = if (basketCollection.size > basketList.size) {
            basketCollection.filter { it !in basketList }
        } else basketList.filter { it !in basketCollection }
        basketList.clear()
        basketList.addAll(basketCollection)
        changedElements.forEach { x ->
            val position = list.indexOfFirst { it.id == x }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    fun getCompareListSize() = list.size

    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        Glide.with(context).load(PaperCache.instance.getUrl() + currentImageLink).apply(
            RequestOptions().placeholder(R.drawable.image_banner).centerCrop().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
        ).into(avatar)
    }

    fun removeOrderByPosition(position: Int) {
        // Positions at or past the end of the list are ignored.
        if (position < list.size) {
            list.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clearAllBasketItems() {
        // Rows are located while the ids are still in basketList. The rebinds run later, so they
        // see the cleared basket and disable the checkboxes.
        basketList.forEach { x ->
            val position = list.indexOfFirst { it.id == x }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
        basketList.clear()
    }

}
