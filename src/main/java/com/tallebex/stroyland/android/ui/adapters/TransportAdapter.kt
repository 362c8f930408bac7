/*
 * Shows a list of transport route titles as plain strings, one item_transport row each. A tap on a
 * row passes its string to onClick. By default onClick is an empty lambda, so taps do nothing
 * unless a handler is supplied.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import kotlinx.android.extensions.LayoutContainer

class TransportAdapter(
    list: List<String>,
    val onClick: (String) -> Unit = {}
) : BaseAdapter<String, TransportAdapter.ViewHolder>(list) {
    override fun getItemViewType(position: Int) = R.layout.item_transport

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            // adapterPosition is read when the tap happens, so a reused holder reports the string
            // it currently displays.
            itemView.findViewById<LinearLayout>(R.id.lyt_transport_route).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }

        // The string itself is the title, with no further formatting.
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.transport_route_title).text = list[pos]
        }
    }
}
