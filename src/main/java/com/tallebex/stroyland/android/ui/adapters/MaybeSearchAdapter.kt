/*
 * Shows plain strings as buttons in the item_maybe_search layout, using that layout at every
 * position, and passes the tapped string to onClick.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.Button
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

class MaybeSearchAdapter(
    list: MutableList<String>,
    var onClick: (String) -> Unit
) : BaseAdapter<String, MaybeSearchAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int) = R.layout.item_maybe_search

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        override fun bind(pos: Int) {
            containerView.findViewById<Button>(R.id.maybe_button).text = list[pos]
        }

        init {
            // The listener is attached once per holder to the whole row. It reads adapterPosition
            // at tap time, so it follows whatever string the holder is bound to at that moment.
            view.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }
    }
}
