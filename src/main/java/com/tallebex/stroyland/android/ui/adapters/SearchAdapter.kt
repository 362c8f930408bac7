/*
 * Shows a list of search strings as rows; each row displays its string and passes it to onClick
 * when tapped. All rows share one view type. The click handler is attached once per holder, while
 * the text is set on every bind.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

class SearchAdapter(list: MutableList<String>, var onClick: (String) -> Unit) :
    BaseAdapter<String, SearchAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int) = R.layout.item_search
    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {
        override val containerView: View
            get() = itemView

        init {
            // The listener is set once, when the holder is created, so it reads the string by
            // adapterPosition at click time rather than keeping the value it was first bound with.
            itemView.findViewById<LinearLayout>(R.id.search_item).setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.search_text).text = list[pos]
        }
    }
}
