/*
 * Shows delivery dates as a row of buttons where at most one can be selected, calling onClick with
 * the tapped date. Selection lives in the isSelected flag of the shared list items, so the
 * caller's objects change too. A tap clears every flag, selects the tapped item and rebinds all
 * rows. bind then paints selected items blue and the rest white, and getCheckedItem reads the
 * flags back.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryDateButton
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_delivery_date_button.view.*

class DeliveryDatesAdapter(
    list: List<UiDeliveryDateButton>,
    var onClick: (UiDeliveryDateButton) -> Unit
) : BaseAdapter<UiDeliveryDateButton, DeliveryDatesAdapter.ViewHolder>(list) {

    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            view.delivery_date_button.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // The callback runs before the flags change, so it still sees the tapped
                    // item's previous isSelected value.
                    onClick(list[adapterPosition])

                    // Clearing every item first keeps at most one selected. The tapped item is
                    // cleared too, so the toggle below always leaves it selected.
                    for (item in list) {
                        item.isSelected = false
                    }

                    list[adapterPosition].isSelected =
                        !list[adapterPosition].isSelected

                    // A full rebind is needed because the previously selected button in another
                    // row must be repainted as well.
                    notifyDataSetChanged()
                }

            })
        }

        private fun disableView() {
            containerView.delivery_date_button.setTextColor(UiUtils.getColor(R.color.colorTextViewNormal, itemView.context))
            containerView.delivery_date_button.setBackgroundResource(R.drawable.button_white_rounded)
        }

        private fun enableView() {
            containerView.delivery_date_button.setTextColor(UiUtils.getColor(R.color.colorWhite, itemView.context))
            containerView.delivery_date_button.setBackgroundResource(R.drawable.button_blue_rounded)
        }

        override fun bind(pos: Int) {
            containerView.delivery_date_button.text = list[pos].date
            // Selected items get white text on the blue drawable; the others get the normal text
            // colour on the white drawable.
            if (list[pos].isSelected) {
                enableView()
            } else {
                disableView()
            }
        }

    }

    // The layoutId argument is ignored because this adapter has only the one row layout.
    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_delivery_date_button

    // Scans in list order and returns the first selected item, or null when none is selected or
    // the list is empty.
    fun getCheckedItem(): UiDeliveryDateButton? {
        val temp = arrayListOf<UiDeliveryDateButton>()

        for (item in list) {
            if (item.isSelected)
                temp.add(item)
        }

        return if (temp.isNotEmpty())
            temp[0]
        else null
    }

    // Clears the selection without calling onClick, then rebinds so every button shows as
    // unselected.
    fun unselectAllItems() {
        for (item in list) {
            item.isSelected = false
        }
        notifyDataSetChanged()
    }
}
