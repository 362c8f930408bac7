package com.tallebex.stroyland.android.ui.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog

/**
 * Diff of two lists of recommendation sections: a section is the same row when its id is, and it
 * is redrawn when its name, expanded state or products differ, or when it asks for its orders to
 * be updated.
 */
class RecomendationOrderDiffCallback(
    private val oldList: ArrayList<UiOrderSubcatalog>,
    private val newList: ArrayList<UiOrderSubcatalog>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return !newItem.shouldUpdateOrders &&
                oldItem.name == newItem.name &&
                oldItem.expanded == newItem.expanded &&
                oldItem.orders == newItem.orders
    }
}
