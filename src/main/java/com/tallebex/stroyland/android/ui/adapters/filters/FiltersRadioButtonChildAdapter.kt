/*
 * Shows RadioButtonFilter items as radio buttons in a RecyclerView and keeps a single selection
 * across rows, since each button sits in its own row with no RadioGroup linking them.
 * lastCheckedIdex records the selected row. It is seeded from the items' userValue when the
 * adapter is created and is moved by the listener that bind attaches. Hiding works through
 * shouldHideView flags, which showOrHideViews sets and getItemCount subtracts.
 */
package com.tallebex.stroyland.android.ui.adapters.filters

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilter
import kotlinx.android.extensions.LayoutContainer

class FiltersRadioButtonChildAdapter(
    list: List<RadioButtonFilter>
) : BaseAdapter<RadioButtonFilter, FiltersRadioButtonChildAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int = R.layout.filters_list_radio_button

    /**
     * Index of the selected item, or -1 when there is none.
     */
    var lastCheckedIdex = -1

    init {
        // If several items start with userValue true, the last of them is the one recorded.
        list.forEachIndexed { index, radioButtonFilter ->
            if (radioButtonFilter.userValue == true) {
                lastCheckedIdex = index
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size - list.filter { it.shouldHideView }.size
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        /**
         * Ignores isChecked and marks the tapped item true, then clears and redraws the previously
         * recorded item. For example, with lastCheckedIdex 2, a tap on row 5 sets item 5 true and
         * item 2 false, redraws row 2 and records 5.
         */
        private fun getCheckedChangeListener() = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            list[adapterPosition].userValue = true
            if (lastCheckedIdex >= 0) {
                list[lastCheckedIdex].userValue = false

                try {
                    notifyItemChanged(lastCheckedIdex)
                } catch (e: IllegalStateException) {
                    // RecyclerView may be computing a layout or scrolling
                }
            }
            lastCheckedIdex = adapterPosition
        }

        override fun bind(pos: Int) {

            containerView.findViewById<RadioButton>(R.id.filter_radio_button).text = list[pos].name
            containerView.findViewById<RadioButton>(R.id.filter_radio_button).isEnabled = list[pos].disabled != true

            // Detaching the listener first stops the isChecked assignment below from running it,
            // which would otherwise move the selection to this row while the row is only being
            // redrawn.
            containerView.findViewById<RadioButton>(R.id.filter_radio_button).setOnCheckedChangeListener(null)

            containerView.findViewById<RadioButton>(R.id.filter_radio_button).isChecked = list[pos].userValue ?: false

            containerView.findViewById<RadioButton>(R.id.filter_radio_button).setOnCheckedChangeListener(
                getCheckedChangeListener()
            )

            itemView.visibility = if (list[pos].shouldHideView) View.GONE else View.VISIBLE
        }
    }

    fun showOrHideViews(minimalVisibleCount: Int, hide: Boolean) {
        list.forEachIndexed { index, checkBoxFilter ->
            checkBoxFilter.shouldHideView = index >= minimalVisibleCount && hide
        }
        notifyDataSetChanged()
    }
}
