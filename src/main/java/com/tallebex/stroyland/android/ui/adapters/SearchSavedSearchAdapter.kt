/*
 * Shows recent search strings as a short list and reports taps through onClick. updateSearchList
 * replaces the adapter's list in place, and at most four rows are shown. Each row sends its string
 * along with a flag that tells which part was tapped.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_search_saved.view.*

class SearchSavedSearchAdapter(
    list: List<String>,
    var onClick: (String, Boolean) -> Unit

) : BaseAdapter<String, SearchSavedSearchAdapter.ViewHolder>(list) {

    // Every row uses the same layout, and its resource id serves as the view type.
    override fun getItemViewType(position: Int): Int = R.layout.item_search_saved

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    fun updateSearchList(orders: List<String>) {
        list.clear()
        list.addAll(orders)
        notifyDataSetChanged()
    }

    // Caps the visible rows at four; with 7 saved searches, only the first 4 are bound.
    override fun getItemCount(): Int {
        return when {
            list.size <= 4 -> list.size
            else -> 4
        }
    }

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            // Listeners are set once per holder and read adapterPosition at tap time. The count
            // view sends true and the whole row sends false.
            containerView.tv_saved_search_list_item_count.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition], true)
                }
            })

            containerView.ll_saved_search_item.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition], false)
                }
            })
        }

        override fun bind(pos: Int) {
            // Uppercases the first character with Locale.ROOT, so "cement" becomes "Cement". An
            // empty string makes substring throw; the exception is caught and the title stays
            // unchanged.
            try {
                containerView.search_order_title.run {
                    text = StringBuilder()
                        .append(list[pos].substring(0, 1).uppercase(Locale.ROOT))
                        .append(list[pos].substring(1))
                        .toString()
                }
            } catch (e: Exception) { /*ok*/
            }
        }
    }
}
