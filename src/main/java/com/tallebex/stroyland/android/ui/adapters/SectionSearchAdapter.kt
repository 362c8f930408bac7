/*
 * Shows search results as expandable sections, and each section holds a nested vertical list of
 * items built by SearchSectionItemAdapter. The expanded state is stored on each UiSearchSection.
 * The header click handler toggles that state, and bind later restores the arrow, the title colour
 * and the body visibility from it when rows are recycled. A section's shouldUpdateOrders flag
 * makes the next bind only refresh the existing nested adapter instead of rebuilding the row.
 * Clicks on nested items are passed up through onClick.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSection
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSectionItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.ViewAnimations
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.rotateView
import com.tallebex.stroyland.android.utils.rotateViewAnimated
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_order_recommendations.view.*

class SectionSearchAdapter(
        list: List<UiSearchSection>,
        var onClick: (UiSearchSectionItem) -> Unit
) : BaseAdapter<UiSearchSection, SectionSearchAdapter.ViewHolder>(list) {

    // Every row uses the same layout, so the adapter has a single view type.
    override fun getItemViewType(position: Int): Int = R.layout.item_order_recommendations

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)


    // Rotates the arrow and animates the section body open or closed
    private fun toggleLayoutExpand(show: Boolean, view: View, lyt_expand: View): Boolean {
        rotateViewAnimated(show, view)
        if (show) ViewAnimations.expand(lyt_expand) else ViewAnimations.collapse(lyt_expand)

        // Returning the requested state lets the click handler store it on the section in one
        // expression.
        return show
    }


    // Replaces the whole contents and redraws every row, so the expanded and shouldUpdateOrders
    // flags come from the new objects.
    fun updateOrderListItems(orders: ArrayList<UiSearchSection>) {
        list.clear()
        list.addAll(orders)
        notifyDataSetChanged()
    }


    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        override val containerView: View
            get() = itemView

        init {

            itemView.section_header.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // Sections without items never toggle. adapterPosition is read at click time,
                    // so the handler follows whatever section the row currently shows.
                    if (list[adapterPosition].orders != null && list[adapterPosition].orders.size > 0) {
                        val show = toggleLayoutExpand(!list[adapterPosition].expanded, view.bt_expand, view.lyt_expand)
                        // Stored on the model so that bind restores the same state when this row
                        // is recycled or rebound.
                        list[adapterPosition].expanded = show

                        if (show) {
                            itemView.subcatalog_title.setTextColor(itemView.resources.getColor(R.color.colorAccent))
                        } else {
                            itemView.subcatalog_title.setTextColor(itemView.resources.getColor(R.color.colorTextViewNormal))
                        }
                    }
                }
            })
        }

        /**
         * Creates a fresh nested adapter on every full bind and fills it afterwards. The lambda
         * reads onClick only when an item is tapped, so reassigning the outer onClick also affects
         * rows that are already bound.
         */
        private fun initCatalogComponent(recyclerView: RecyclerView, ordersList: ArrayList<UiSearchSectionItem>) {
            recyclerView.setVerticalLayoutManager()

            val adapter = SearchSectionItemAdapter(
                    arrayListOf(),
                    onClick = { searchSection -> onClick(searchSection) }
            )

            recyclerView.adapter = adapter

            adapter.updateSearchCategoryList(ordersList)
        }

        override fun bind(pos: Int) {
            // One-shot refresh: the flag is cleared first. If the nested list already has an
            // adapter, that adapter is only notified and the rest of bind is skipped. If there is
            // no adapter yet, the row is fully bound.
            if (list[pos].shouldUpdateOrders) {
                list[pos].shouldUpdateOrders = false

                val adapter = containerView.recommendations_recyclerview.adapter as SearchSectionItemAdapter?
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                    return
                }
            }

            containerView.subcatalog_title.text = list[pos].name

            if (list[pos].orders.size > 0) {
                containerView.bt_expand.visibility = View.VISIBLE
                if (list[pos].expanded) {
                    containerView.subcatalog_title.setTextColor(itemView.resources.getColor(R.color.colorAccent))
                    itemView.lyt_expand.visibility = View.VISIBLE
                } else {
                    containerView.subcatalog_title.setTextColor(itemView.resources.getColor(R.color.colorTextViewNormal))
                    itemView.lyt_expand.visibility = View.GONE
                }

                // Sets the arrow without animation so it matches the stored state.
                rotateView(list[pos].expanded, itemView.bt_expand, false)
                initCatalogComponent(containerView.recommendations_recyclerview, list[pos].orders as ArrayList<UiSearchSectionItem>)
            } else {
                // A recycled view may still show another section's expanded look, so the colour,
                // arrow and body are reset here.
                containerView.subcatalog_title.setTextColor(itemView.resources.getColor(R.color.colorTextViewNormal))
                containerView.bt_expand.visibility = View.GONE
                itemView.lyt_expand.visibility = View.GONE
            }
        }
    }
}
