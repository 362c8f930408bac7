/*
 * Renders ActionItem entries as buttons showing each item's name, text colour and background
 * colour, and passes the tapped item to onClick. It keeps no selection state. onClick defaults to
 * a no-op, so the adapter can be built without a handler.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.graphics.Color
import android.view.View
import android.widget.Button
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

class ActionItemMainAdapter(
    list: List<ActionItem>,
    var onClick: (ActionItem) -> Unit = {}
) : BaseAdapter<ActionItem, ActionItemMainAdapter.ViewHolder>(list) {

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            view.findViewById<Button>(R.id.actionButton).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // The item is looked up by adapterPosition when the click happens, so a
                    // recycled holder reports the item it currently shows.
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<Button>(R.id.actionButton).text = list[pos].name
            // textColor is treated as a colour resource id resolved through the context, while
            // color below is a colour string given to Color.parseColor, such as "#RRGGBB".
            containerView.findViewById<Button>(R.id.actionButton).setTextColor(UiUtils.getColor(list[pos].textColor, itemView.context))
            // Falls back to red when the item has no color
            containerView.findViewById<Button>(R.id.actionButton).setBackgroundColor(Color.parseColor(if (list[pos].color.isNotEmpty()) list[pos].color else "#ff0000"))
        }

        override val containerView: View
            get() = itemView
    }

    override fun getItemViewType(position: Int) = R.layout.item_action_item_buttons_main
}
