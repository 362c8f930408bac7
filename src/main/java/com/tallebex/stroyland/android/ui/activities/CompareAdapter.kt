/*
 * Adapter for a list of comparison items, with one row layout, item_compare_order. Each row's
 * delete button uses a throttled click listener. A click reports the row's position to
 * onDeleteItem, then removes the item from the adapter's list and animates the removal. Binding
 * only adds the strike-through flag to the price text.
 */
package com.tallebex.stroyland.android.ui.activities

import android.graphics.Paint
import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCompareItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_compare_order.view.*

class CompareAdapter(list: MutableList<UiCompareItem>,
                     var onDeleteItem: (pos: Int) -> Unit) : BaseAdapter<UiCompareItem, CompareAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int = R.layout.item_compare_order

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)

    inner class ViewHolder(view: View) :
        BaseViewHolder(view), LayoutContainer {
        init {
            // onDeleteItem receives the position before the item is removed, so it can still look
            // up the item at that index. The same adapterPosition is then used for removeAt and
            // notifyItemRemoved.
            view.iv_compareItemDelete.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onDeleteItem(adapterPosition)
                    list.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                }
            })
        }

        override fun bind(pos: Int) {
            // The flag is ORed in so existing paint flags are kept, and rebinding a recycled row
            // sets it again without harm.
            containerView.tv_compareItemPrice.paintFlags = containerView.tv_compareItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
