/*
 * Lists sale filters and shows a marker on those currently in use. Items flagged shouldHide are
 * kept in the list but sorted to the end and left out of getItemCount, so RecyclerView never
 * reaches them. setUsed updates the marker for one filter id, and a row tap passes that row's
 * filter to onClick.
 */
package com.tallebex.stroyland.android.ui.adapters.black_friday.filter

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.filters.UiFiltersItem
import com.tallebex.stroyland.android.ui.models.ui.filters.black_friday.UiSaleFilter
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.filter_bf_main.*

/**
 * Фильтр на главном экране БЧ
 */
class BlackFridayMainAdapter(list: List<UiSaleFilter>, val onClick: (UiFiltersItem) -> Unit) :
    BaseAdapter<UiSaleFilter, BaseAdapter.BaseViewHolder>(
        list
    ) {

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        return ViewHolder(view)
    }

    fun addNewData(data: List<UiSaleFilter>) {
        list.addAll(data)
        // The sort is stable on false before true, so [H, V1, V2] becomes [V1, V2, H]. This keeps
        // the visible items in the first getItemCount positions.
        list.sortBy { it.shouldHide }
        notifyDataSetChanged()

    }

    fun reNewData(data: List<UiSaleFilter>) {
        list.clear()
        addNewData(data)
    }

    fun setUsed(id: String, used: Boolean) {
        list.filter { it.filter.id == id }.forEach {
            it.used = used
            // Uses indexOf to refresh only the affected row, after the sort has fixed item
            // positions.
            notifyItemChanged(list.indexOf(it))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.filter_bf_main
    }

    // With the example above this returns 2, so row H is never bound.
    override fun getItemCount()= list.filter { !it.shouldHide }.size

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            itemView.setOnClickListener {
                onClick(list[adapterPosition].filter)
            }
        }

        override fun bind(pos: Int) {
            // Hidden items sit beyond getItemCount, so the gone() branch is only reached if one
            // lands inside the counted range.
            if (list[pos].shouldHide) itemView.gone() else itemView.visible()

            tv_name.text = list[pos].filter.name
            iv_used.setVisibility(if (list[pos].used) View.VISIBLE else View.GONE)
        }
    }
}
