/*
 * Shows orders by name and hands the tapped UiSubcatalogOrder to onClick, which by default does
 * nothing. updateOrderListItems swaps the contents of the shared list and then asks the
 * RecyclerView to redraw, ignoring any exception from that call.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import java.util.ArrayList

class SearchOrdersAdapter(
    list: MutableList<UiSubcatalogOrder>,
    var onClick: (UiSubcatalogOrder) -> Unit = {}
) :
    BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(list) {

    override fun getItemViewType(position: Int) = R.layout.item_search_order_title
    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            itemView.findViewById<LinearLayout>(R.id.search_order_item).setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    // getOrNull returns null when adapterPosition is out of range, e.g. -1 while
                    // the row is being removed, so the tap is dropped instead of throwing.
                    list.getOrNull(adapterPosition)?.let(onClick)
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.search_order_title).text = list[pos].name
        }
    }

    fun updateOrderListItems(orders: ArrayList<UiSubcatalogOrder>) {
        list.run {
            clear()
            addAll(orders)
        }
        // The list has already been replaced before this call, so if the notification fails the
        // data is new but the visible rows may stay stale until the next refresh.
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            // Errors from the refresh are ignored
        }

    }
}
