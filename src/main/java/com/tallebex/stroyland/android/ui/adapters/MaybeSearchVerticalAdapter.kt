/*
 * Shows UiCategory names as buttons in the shared item_maybe_search layout and hands the tapped
 * category to onClick. onClick is a var, so the callback can be replaced after the adapter is
 * created.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.Button
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

/**
 * Адаптер по отображению категории(поиск в магазе)
 */
class MaybeSearchVerticalAdapter(
    list: MutableList<UiCategory>,
    var onClick: (UiCategory) -> Unit
) : BaseAdapter<UiCategory, MaybeSearchVerticalAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int) = R.layout.item_maybe_search

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        override fun bind(pos: Int) {
            containerView.findViewById<Button>(R.id.maybe_button).text = list[pos].name
        }

        // containerView is the holder's itemView, which is the view bind searches for the button.
        override val containerView: View
            get() = itemView

        init {
            // The listener sits on the button itself rather than on the row. It reads
            // adapterPosition when tapped, so a reused holder reports its current category.
            itemView.findViewById<Button>(R.id.maybe_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }
    }
}
