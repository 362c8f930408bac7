/*
 * Shows UiInformation items in item_information rows; each row shows only the item's name. Both
 * the row container and its next button call onClick with the item at the holder's current
 * position. Each click goes through a ThrottledClickListener.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiInformation
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import kotlinx.android.extensions.LayoutContainer

class InformationAdapter(
    list: List<UiInformation>,
    var onClick: (UiInformation) -> Unit
) : BaseAdapter<UiInformation, InformationAdapter.ViewHolder>(
    list
) {

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        /**
         * Both listeners are set once per holder and look up the position only when a click
         * happens.
         */
        init {
            view.findViewById<LinearLayout>(R.id.info_container).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    val pos = adapterPosition
                    // A negative position means the holder is no longer tied to an item, so the
                    // click is ignored.
                    if (pos < 0) return
                    onClick(list[pos])
                }
            })
            view.findViewById<ImageButton>(R.id.btnNext).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    val pos = adapterPosition
                    if (pos < 0) return
                    onClick(list[pos])
                }
            })
        }
        /**
         * Binding only sets the title; all click handling is wired up in init.
         */
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.title_info_name).text = list[pos].name
        }
    }
    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)
    /**
     * Every row uses the item_information layout id as its view type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_information
}
