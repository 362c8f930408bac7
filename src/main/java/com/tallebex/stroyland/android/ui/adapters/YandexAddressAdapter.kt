/*
 * Shows delivery addresses as a selectable list in which exactly one entry is marked as chosen,
 * tracked by its id in previousSelectedId rather than by row position. Addresses come in through
 * updateAddressListItems, and chooseFirstAvailable can preselect one if nothing is chosen yet. A
 * row click records the new id, clears every isSelected flag, marks the tapped item and refreshes
 * the whole list. bind then re-marks the item whose id matches and picks rounded or flat
 * backgrounds from the row position. getCheckedItem resolves the stored id back to an item.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_yandex_delivery_address.*
import kotlinx.android.synthetic.main.item_yandex_delivery_address.view.*

class YandexAddressAdapter(
    list: List<UiDeliveryAddress>,
    var onClick: (UiDeliveryAddress) -> Unit
) : BaseAdapter<UiDeliveryAddress, YandexAddressAdapter.ViewHolder>(list) {

    // Survives list replacement, so a selection made before updateAddressListItems is restored by
    // bind if the same id is still present.
    internal var previousSelectedId: String? = null

    fun updateAddressListItems(orders: ArrayList<UiDeliveryAddress>) {
        list.clear()
        // Sorting descending on a Boolean puts true first, so addresses with an empty fewProducts
        // come before the others. The sort is stable, so [A(few), B(empty), C(empty)] becomes [B,
        // C, A].
        list.addAll(orders.sortedByDescending {
            it.fewProducts.isEmpty()
        })
        notifyDataSetChanged()
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder =
        ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_yandex_delivery_address
    }

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            itemView.view_address.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // Skips clicks that land while the row is detached or its position is pending
                    // a layout pass.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    previousSelectedId = list[adapterPosition].id
                    list.forEach { it.isSelected = false }
                    list[adapterPosition].run {
                        // Every flag was cleared just above, so this toggle always ends with the
                        // tapped item set to true.
                        isSelected = !isSelected
                    }
                    onClick(list[adapterPosition])
                    // A full refresh is needed so the previously selected row loses its highlight.
                    notifyDataSetChanged()
                }
            })
        }

        private fun setBackgroundForSelectedItem(pos: Int) {
            view_address.setBackgroundResource(
                when (pos) {
                    // The order of branches matters for a single-row list: position 0 matches
                    // first, so that row gets the top-rounded shape.
                    0 -> R.drawable.rounded_20_selected_item_top
                    list.size - 1 -> R.drawable.rounded_20_selected_item_bottom
                    else -> R.color.grey_10
                }
            )
        }

        private fun setBackgroundForUnselectedItem(pos: Int) {
            view_address.setBackgroundResource(
                when (pos) {
                    0 -> R.drawable.bg_grey_top_corners_20
                    list.size - 1 -> R.drawable.bg_grey_bottom_corners_20
                    else -> R.color.grey_3
                }
            )
        }

        override fun bind(pos: Int) {
            with(list[adapterPosition]) {
                // Marks the stored item as selected; flags are only cleared by a click.
                id.takeIf { it == previousSelectedId }?.let { isSelected = true }
                if (isSelected) {
                    setBackgroundForSelectedItem(pos)
                } else {
                    setBackgroundForUnselectedItem(pos)
                }
            }
            iconDelivery.setImageResource(
                if (list[adapterPosition].fewProducts.isEmpty())
                    R.drawable.ic_status_checked_redisign
                else R.drawable.ic_status_error_redisign
            )
            if (pos == list.size -1) view_bottom_divider.gone() else view_bottom_divider.visible()
            delivery_address.text =
                (list[pos].address + " \n                |" + list[pos].time).trimMargin()
        }

    }

    fun chooseFirstAvailable() {
        // An existing choice, from a click or an earlier call, is never overridden.
        if (previousSelectedId != null) return
        // Prefers the first address with no fewProducts and falls back to the first address. An
        // empty list leaves the id null.
        previousSelectedId = list.firstOrNull { it.fewProducts.isEmpty() }?.id ?: list.firstOrNull()?.id
    }

    // Returns null when nothing was chosen or the stored id is no longer in the list.
    fun getCheckedItem() = previousSelectedId?.let { id -> list.firstOrNull { it.id == id } }
}
