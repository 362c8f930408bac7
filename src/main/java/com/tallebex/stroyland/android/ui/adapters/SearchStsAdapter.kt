/*
 * Lists search strings as tappable rows, showing each one with its first letter upper-cased. Each
 * ViewHolder registers one click listener on its row container when it is created. On a tap it
 * looks the string up in the adapter's shared list by the holder's current position. bind only
 * sets the label. updateSearchList swaps the list contents in place and redraws every row, and
 * there is no cap on how many rows are shown.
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

class SearchStsAdapter(
    list: List<String>,
    var onClick: (String) -> Unit,
) : BaseAdapter<String, SearchStsAdapter.ViewHolder>(
    list
) {

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        init {

            containerView
                .findViewById<LinearLayout>(R.id.search_sts_container)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        onClick(list[adapterPosition])
                    }
                })

        }

        override fun bind(pos: Int) {
            with(containerView) {
                // Locale.ROOT keeps the upper-casing the same whatever the device locale, so
                // "cement" becomes "Cement".
                findViewById<TextView>(
                    R.id.search_order_title
                ). apply {
                    // Upper-cases the first letter, keeps the rest
                    text = list[pos].substring(0, 1).uppercase(
                        Locale.ROOT
                    ) + list[pos].substring(1)
                }
            }
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder =
        ViewHolder(view)

    override fun getItemViewType(position: Int): Int = R.layout.item_search_sts

    override fun getItemCount(): Int = list.size

    fun updateSearchList(orders: List<String>) {
        list.clear()
        list.addAll(orders)
        notifyDataSetChanged()
    }
}
