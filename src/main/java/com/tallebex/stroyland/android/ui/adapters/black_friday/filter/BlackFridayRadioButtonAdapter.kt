/*
 * Adapter for a single-choice list of radio filters, where each item's userValue holds the current
 * pick and checkhed holds its default. lastCheckedIndex records the one checked row, so checking
 * another row can uncheck it and refresh it. applyFilters loads a selection from a map,
 * resetFilter restores the defaults, and getChangedValues reports the items that compareValue says
 * differ.
 */
package com.tallebex.stroyland.android.ui.adapters.black_friday.filter

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilterList
import kotlinx.android.extensions.LayoutContainer

class BlackFridayRadioButtonAdapter(listItem: RadioButtonFilterList) :
    BaseAdapter<RadioButtonFilter, BaseAdapter.BaseViewHolder>(listItem.filter),
    BlackFridayBaseFilterAdapter {

    /**
     * Index of the single checked item, or -1 when none is checked. The init block and
     * applyFilters set it to the last item whose userValue is true.
     */
    var lastCheckedIndex: Int = -1

    init {
        list.forEachIndexed { index, uiFilterItem ->
            if (uiFilterItem.userValue == true) {
                lastCheckedIndex = index
            }
        }
    }


    override fun resetFilter() {
        list.forEach {
            // A null default counts as unchecked.
            it.userValue = (it.checkhed ?: false)
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder = RadioButtonViewHolder(view)

    override fun applyFilters(filters: Map<String, Any?>) {
        list.forEach {
            // Only the key's presence matters, so {"a": null} still checks the item whose
            // controlName is "a".
            it.userValue = if (filters.containsKey(it.controlName)) {
                true
            } else {
                (it.checkhed ?: false)
            }
        }
        // This is -1 when nothing is checked; if several keys match, only the last match is
        // tracked.
        lastCheckedIndex = list.indexOfLast { it.userValue == true }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) =
        R.layout.filter_bf_radio

    override fun getChangedValues(): Map<String, Any> {
        val map = HashMap<String, Any>()
        list.forEach {
            if (!it.compareValue()) {
                // A null value is reported as false.
                map[it.controlName ?: ""] = (it.value ?: false)
            }
        }
        return map
    }

    inner class RadioButtonViewHolder(override val containerView: View) :
        BaseViewHolder(containerView),
        LayoutContainer {

        @Suppress("SimplifyBooleanWithConstants")
        private val checkedChangeListener: CompoundButton.OnCheckedChangeListener
            get() = CompoundButton.OnCheckedChangeListener { _, _ ->
                list[adapterPosition].userValue = true
                // The previously checked item is cleared in the data and its row refreshed, so at
                // most one row shows as checked.
                if (lastCheckedIndex >= 0) {
                    list[lastCheckedIndex].userValue = false
                    // RecyclerView throws IllegalStateException when notified during layout or
                    // scroll; the exception is swallowed, so that row then keeps its old look
                    // until it is rebound.
                    try {
                        notifyItemChanged(lastCheckedIndex)
                    } catch (_: IllegalStateException) {
                    }
                }
                lastCheckedIndex = adapterPosition
            }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.tv_radio_name).text = list[pos].name
            containerView.findViewById<RadioButton>(R.id.rb_filter).apply {
                isEnabled = !(list[pos].disabled ?: false)
                // The listener is detached before isChecked is set, so showing a recycled row does
                // not run the listener and rewrite the selection.
                setOnCheckedChangeListener(null)
                isChecked = list[pos].userValue ?: false
                setOnCheckedChangeListener(checkedChangeListener)
            }
            itemView.setOnClickListener {
                // RadioButton.toggle only checks, so tapping an already checked row changes
                // nothing.
                containerView.findViewById<RadioButton>(R.id.rb_filter).toggle()
            }
        }
    }
}
