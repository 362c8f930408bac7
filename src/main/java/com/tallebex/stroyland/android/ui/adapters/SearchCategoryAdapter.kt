/*
 * Lists category names with the first letter capitalised and reports the tapped name through
 * onClick. updateSearchCategoryList replaces the contents of the backing list in place and then
 * tells the RecyclerView to redraw every row.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class SearchCategoryAdapter(list: MutableList<String>, var onClick: (String) -> Unit) :
    BaseAdapter<String, SearchCategoryAdapter.ViewHolder>(list) {

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = R.layout.item_search_cat
    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            containerView.findViewById<LinearLayout>(R.id.category_item).setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            // Upper-cases only the first character with Locale.ROOT and keeps the rest, e.g.
            // "paint tools" becomes "Paint tools"; onClick still receives the raw, uncapitalised
            // string.
            containerView.findViewById<TextView>(R.id.search_order_title).text =
                list[pos].substring(0, 1).toUpperCase(Locale.ROOT) + list[pos].substring(1)
        }
    }

    fun updateSearchCategoryList(orders: List<String>) {
        // Clears and refills the same list object the holders read from, so no new adapter is
        // needed; notifyDataSetChanged must follow or rows keep showing stale text.
        list.run {
            clear()
            addAll(orders)
        }
        notifyDataSetChanged()
    }
}
