/*
 * Shows UiCompareRecyclerView items as rows of a parameter title and its value, all built from the
 * item_compare_items layout.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCompareRecyclerView
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_compare_items.view.*

class CompareRecyclerViewAdapter(list: MutableList<UiCompareRecyclerView>) :
    BaseAdapter<UiCompareRecyclerView, CompareRecyclerViewAdapter.ViewHolder>(
        list
    ) {
    // Every position uses the same layout, and its resource id is returned as the view type.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_compare_items
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {

        return ViewHolder(view)
    }

    //компонент для отображения в списке
    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            // Row taps pass through a throttled listener whose handler does nothing.
            view.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                }
            })
        }

        /**
         * Sets only the title and value texts from the item at this position; no other row state
         * changes.
         */
        override fun bind(pos: Int) {

            containerView.compare_param.text = list[pos].title
            containerView.compare_value.text = list[pos].value


        }
    }


}
