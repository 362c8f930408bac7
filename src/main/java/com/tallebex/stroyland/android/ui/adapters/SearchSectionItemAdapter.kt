/*
 * Shows search sections as tappable rows, each with the item's name in both a text view and a
 * button, capped at six rows. A ViewHolder sets its click listeners once, when it is created. At
 * click time it reads the adapter's shared list, so the callback gets whatever item sits at the
 * holder's current position. bind only refreshes the two labels. updateSearchCategoryList replaces
 * the list contents in place and redraws every row, so with nine items stored only the first six
 * appear.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSectionItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import java.util.ArrayList

class SearchSectionItemAdapter(
    list: List<UiSearchSectionItem>,
    var onClick: (UiSearchSectionItem) -> Unit,
) : BaseAdapter<UiSearchSectionItem, SearchSectionItemAdapter.ViewHolder>(
    list
) {

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        init {
            view
                .findViewById<FrameLayout>(
                    R.id.search_category_container
                )
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        // The container and the button both forward to onClick, so a tap on either
                        // one reports the same item.
                        onClick(list[adapterPosition])
                    }
                })

            containerView
                .findViewById<Button>(
                    R.id.search_category_title_button
                )
                .apply {
                    // Clears the button's text transformation, so the name keeps its own casing
                    // rather than a style the theme applies, such as all caps.
                    transformationMethod = null
                    setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            onClick(list[adapterPosition])
                        }
                    })
                }

        }

        override fun bind(pos: Int) {
            with(containerView) {
                findViewById<TextView>(
                    R.id.search_category_title_textview
                ).apply {
                    text = list[pos].name
                }

                findViewById<Button>(
                    R.id.search_category_title_button
                ).apply {
                    text = list[pos].name
                }
            }
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder =
        ViewHolder(view)

    /**
     * Every position returns the same layout resource id as its view type, which is why
     * createViewHolder can ignore layoutId.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_search_category

    // At most six items are shown
    override fun getItemCount(): Int = if (list.size <= 6) list.size else 6

    fun updateSearchCategoryList(orders: ArrayList<UiSearchSectionItem>) {
        list.clear()
        list.addAll(orders)
        // Without this full refresh the list would keep showing rows for the old contents.
        notifyDataSetChanged()
    }
}
