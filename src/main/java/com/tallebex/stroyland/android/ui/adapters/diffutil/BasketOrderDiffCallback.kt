package com.tallebex.stroyland.android.ui.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

/**
 * Diff of two lists of basket rows: a row is the same when its product id and row type are, and
 * it is redrawn when any of its fields differ.
 */
class BasketOrderDiffCallback(
    private val oldList: ArrayList<UiBasketOrder>,
    private val newList: ArrayList<UiBasketOrder>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id &&
                oldList[oldItemPosition].basketType == newList[newItemPosition].basketType

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
