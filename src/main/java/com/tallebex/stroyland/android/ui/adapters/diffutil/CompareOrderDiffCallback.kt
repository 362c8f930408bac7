package com.tallebex.stroyland.android.ui.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem

/**
 * Diff of two lists of compared products: a product is the same row when its id is, and it is
 * redrawn when any of its fields differ.
 */
class CompareOrderDiffCallback(
    private val oldList: ArrayList<CompareOrderListItem>,
    private val newList: ArrayList<CompareOrderListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
