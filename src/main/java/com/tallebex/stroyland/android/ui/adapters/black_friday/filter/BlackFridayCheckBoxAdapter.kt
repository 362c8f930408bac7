/*
 * Backs a list of checkbox filters in which each item's userValue holds the user's current choice
 * and checkhed holds its default. applyFilters and resetFilter rewrite userValue in bulk. The row
 * holders write it back whenever a box changes, and getChangedValues collects the items that
 * compareValue() reports as differing.
 */
package com.tallebex.stroyland.android.ui.adapters.black_friday.filter

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilterList
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.filter_bf_checkbox.*

class BlackFridayCheckBoxAdapter(item: CheckBoxFilterList) :
    BaseAdapter<CheckBoxFilter, BaseAdapter.BaseViewHolder>(
        item.filter
    ), BlackFridayBaseFilterAdapter {


    override fun applyFilters(filters: Map<String, Any?>) {
        list.forEach {
            it.userValue =
                filters.containsKey(it.controlName) || it.checkhed ?: false }
        notifyDataSetChanged()
    }

    override fun getChangedValues(): Map<String, Any> {
        val map = HashMap<String, Any>()
        list.filter { !it.compareValue() }.forEach {
            // Items without a controlName all share the "" key, so only the last of them survives
            // in the map.
            map[it.controlName ?: ""] = it.value ?: false
        }
        return map
    }

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        return CheckBoxViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.filter_bf_checkbox
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun resetFilter() {
        list.forEach {
            // No notifyDataSetChanged here, so rows already on screen keep their old check state
            // until they are rebound.
            it.userValue = it.checkhed ?: false
        }
    }


    inner class CheckBoxViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        init {

            // Also fires when bind sets isChecked, writing the same value back.
            cb_value.setOnCheckedChangeListener { _, isChecked ->
                list[adapterPosition].userValue = isChecked
            }

            itemView.setOnClickListener {
                // toggle() goes through the checked-change listener, so a row tap updates
                // userValue too.
                cb_value.toggle()
            }


        }

        override fun bind(pos: Int) {
            tv_checkbox_name.text = list[pos].name
            cb_value.isEnabled = !(list[pos].disabled?:false)
            cb_value.isChecked = list[pos].userValue?:false
        }
    }
}
