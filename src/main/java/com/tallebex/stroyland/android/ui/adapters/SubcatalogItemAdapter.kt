/*
 * Lists subcategory names, one item_subcategories row per UiSubcatalogItem. SubcatalogAdapter
 * builds one of these for each category that has subcategories. A tap on a row passes that item
 * and its adapter position to OnClick.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import kotlinx.android.extensions.LayoutContainer

class SubcatalogItemAdapter(
    list: List<UiSubcatalogItem>,
    val OnClick: (UiSubcatalogItem, Int) -> Unit
) : BaseAdapter<UiSubcatalogItem, SubcatalogItemAdapter.ViewHolder>(list) {
    override fun getItemViewType(position: Int) = R.layout.item_subcategories


    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            // The listener is attached once per holder and reads adapterPosition at click time. It
            // therefore reports whichever item the holder currently shows, not the one it was
            // created for.
            view.findViewById<LinearLayout>(R.id.lyt_subcategory_item).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    OnClick(list[adapterPosition], adapterPosition)
                }
            })
        }

        // Only the name is bound, so holders carry no other per-item state.
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.subcategories_title).text = list[pos].name
        }
    }
}
