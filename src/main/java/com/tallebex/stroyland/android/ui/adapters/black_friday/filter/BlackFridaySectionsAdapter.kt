/*
 * Adapter for a list of sale sections, with an added "Все товары" entry at the top whose count is
 * the sum of all section counts. Exactly one section can be chosen, and its name is drawn in red.
 * showOrHide switches between showing the first four rows and showing all rows, using shouldHide
 * and getItemCount.
 */
package com.tallebex.stroyland.android.ui.adapters.black_friday.filter

import android.view.View
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSaleSection
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

class BlackFridaySectionsAdapter(
    list: MutableList<UiSaleSection>,
    initialId: String,
    val onClick: (UiSaleSection) -> Unit
) : BaseAdapter<UiSaleSection, BaseAdapter.BaseViewHolder>(list) {

    var shown = false
    val initialCapacity by lazy { list.size }

    init {
        // An empty list gets no added entry, so no section is chosen.
        if (list.isNotEmpty()) {
            // For example, counts of 3 and 5 give the added entry a count of 8.
            val count = list.sumBy { it.count }
            list.add(0, UiSaleSection("", "", 0, "Все товары", count, false, true))
            list.forEach {
                it.chosen = false
            }
            // If no id matches initialId, no section is chosen.
            list.find { it.id == initialId }?.chosen = true
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder =
        ViewHolder(view)

    override fun getItemViewType(position: Int) =
        R.layout.item_sale_category

    /**
     * Hidden rows always come after index 3, so shrinking the count only drops rows from the end.
     */
    override fun getItemCount(): Int = list.size - list.count { it.shouldHide }

    /**
     * With 6 entries, the first call hides indexes 4 and 5, leaving 4 rows, and returns true; the
     * next call shows all rows and returns false.
     */
    fun showOrHide(): Boolean {
        /**
         * Show only first 3 cats + все товары
         */
        list.forEachIndexed { i, category ->
            category.shouldHide = !(i <= 3 || shown)
        }
        notifyDataSetChanged()
        shown = !shown
        return shown
    }

    fun setSectionId(sectionId: String) {
        list.forEach {
            it.chosen = it.id == sectionId
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView), LayoutContainer {
        override val containerView: View = itemView

        init {
            itemView.setOnClickListener {
                // The callback runs before chosen is updated, so it still sees the previous
                // choice.
                onClick.invoke(list[adapterPosition])
                list.filter { it.chosen }.forEach { it.chosen = false }
                list[adapterPosition].chosen = true
                notifyDataSetChanged()
            }
        }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.tv_name).text = list[pos].name
            containerView.findViewById<TextView>(R.id.tv_name).setTextColor(
                if (list[pos].chosen) {
                    UiUtils.getColor(R.color.colorRedText, itemView.context)
                } else {
                    UiUtils.getColor(R.color.colorBlackText, itemView.context)
                }
            )
            containerView.findViewById<TextView>(R.id.tv_count).text = list[pos].count.toString()
            // Hidden rows are also set to GONE here, in addition to being left out of
            // getItemCount.
            itemView.visibility = if (list[pos].shouldHide) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
