/*
 * Shows up to six plain search strings as tappable buttons. Each ViewHolder sets its click
 * listeners once, when it is created, and reads the adapter's shared list at click time. The
 * callback therefore gets the string at the holder's current position. bind writes only the button
 * text. updateSearchCategoryList replaces the contents in place and redraws all rows, so with ten
 * strings stored only the first six appear.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

class SearchTapsAdapter(
    list: List<String>,
    var onClick: (String) -> Unit,
) : BaseAdapter<String, SearchTapsAdapter.ViewHolder>(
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
                        // Tapping the surrounding container or the button itself passes the same
                        // string to onClick.
                        onClick(list[adapterPosition])
                    }
                })

            containerView
                .findViewById<Button>(
                    R.id.search_category_title_button
                )
                .apply {
                    // Drops the button's text transformation, so each string appears exactly as
                    // stored rather than in a theme's style such as all caps.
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
                findViewById<Button>(
                    R.id.search_category_title_button
                ).apply {
                    text = list[pos]
                }
            }
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder =
        ViewHolder(view)

    /**
     * Every row shares this one layout id as its view type, so createViewHolder ignores layoutId.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_search_taps

    // At most six items are shown
    override fun getItemCount(): Int = if (list.size <= 6) list.size else 6

    fun updateSearchCategoryList(orders: List<String>) {
        list.clear()
        list.addAll(orders)
        notifyDataSetChanged()
    }
}
