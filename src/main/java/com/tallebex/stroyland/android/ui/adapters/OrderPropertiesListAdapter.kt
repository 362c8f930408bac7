/*
 * Shows an order's properties as name and value pairs, with one order_detail_property_list_item
 * row per UiOrderPropertyItem and no click handling.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiOrderPropertyItem
import kotlinx.android.extensions.LayoutContainer

/**
 * The list defaults to a new empty one, so the adapter can be created before any properties are
 * known.
 */
class OrderPropertiesListAdapter(
    list: MutableList<UiOrderPropertyItem> = mutableListOf()
) : BaseAdapter<UiOrderPropertyItem, OrderPropertiesListAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int) = R.layout.order_detail_property_list_item

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        // Both text views are filled from the same item on every bind, so a reused row never keeps
        // the previous item's name or value.
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.property_name_text_view).text = list[pos].name
            containerView.findViewById<TextView>(R.id.property_value_text_view).text = list[pos].value
        }
    }
}
