/*
 * Shows a list of CheckBoxFilter items as checkboxes in a RecyclerView and writes each check
 * change back into the item's userValue. Items flagged shouldHideView are left out of the item
 * count and bound as GONE. showOrHideViews sets those flags so that, when hide is true, only the
 * first minimalVisibleCount items stay, and then redraws every row.
 */
package com.tallebex.stroyland.android.ui.adapters.filters

import android.view.View
import android.widget.CheckBox
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilter
import kotlinx.android.extensions.LayoutContainer

class FiltersCheckBoxChildAdapter(
    list: List<CheckBoxFilter>
) : BaseAdapter<CheckBoxFilter, FiltersCheckBoxChildAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int = R.layout.filters_list_checkbox

    override fun getItemCount(): Int {
        // The count drops hidden items while bind still indexes the full list, which fits the case
        // where hidden items sit at the end, as showOrHideViews leaves them. For example, 10 items
        // with minimal 3 and hide true give a count of 3.
        return list.size - list.filter { it.shouldHideView }.size
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        init {
            // The listener is registered once per holder and reads adapterPosition when the change
            // happens, so it writes to whichever item the holder shows at that moment.
            containerView.findViewById<CheckBox>(R.id.filter_check_box).setOnCheckedChangeListener { _, isChecked ->
                list[adapterPosition].userValue = isChecked
            }
        }

        override fun bind(pos: Int) {

            containerView.findViewById<CheckBox>(R.id.filter_check_box).text = list[pos].name
            containerView.findViewById<CheckBox>(R.id.filter_check_box).isEnabled = list[pos].disabled != true
            containerView.findViewById<CheckBox>(R.id.filter_check_box).isChecked = list[pos].userValue ?: false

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
