/*
 * Shows delivery addresses as rows, each with a radio button, backed by the list held in
 * BaseAdapter. Tapping a row reports its item through onClick after debouncing. Tapping the radio
 * button clears every selection, selects that item, reports it and redraws all rows.
 * updateAddressListItems replaces the whole list contents.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.tallebex.stroyland.android.utils.DebouncedOnClickListener
import kotlinx.android.extensions.LayoutContainer

class DeliveryAddressesAdapter(
    list: List<UiDeliveryAddress>,
    var onClick: (UiDeliveryAddress) -> Unit
) : BaseAdapter<UiDeliveryAddress, DeliveryAddressesAdapter.ViewHolder>(list) {

    /**
     * Looks up its child views by id on every bind. Listeners are set once in init and read
     * adapterPosition at click time, so a recycled holder reports its current item.
     */
    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            val button = itemView.findViewById<RadioButton>(R.id.address_radio_button)
            button.isChecked = list[pos].isSelected
            val addressView = itemView.findViewById<TextView>(R.id.delivery_address)
            addressView.text = list[pos].address
            val timeView = itemView.findViewById<TextView>(R.id.delivery_time)
            timeView.text = list[pos].time
        }

        init {
            itemView.apply {
                findViewById<LinearLayout>(R.id.delivery_address_main_layout)
                    .setOnClickListener(object : DebouncedOnClickListener() {
                        override fun performClick(v: View) {
                            onClick(list[this@ViewHolder.adapterPosition])
                        }
                    })
                // Only one address can be selected at a time
                findViewById<RadioButton>(R.id.address_radio_button).setOnClickListener {
                    list.forEach {
                        it.isSelected = false
                    }
                    // After the reset above, this always sets true, so tapping an already checked
                    // button leaves it checked.
                    list[this@ViewHolder.adapterPosition].isSelected = !list[this@ViewHolder.adapterPosition].isSelected
                    onClick(list[this@ViewHolder.adapterPosition])
                    // A full refresh is needed because any other row may have just been unchecked.
                    notifyDataSetChanged()
                }
            }
        }

    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * There is a single row type, so the layout resource id itself is returned as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_delivery_addresses
    }

    /**
     * The new items are copied into the existing list rather than replacing it, and then every row
     * is redrawn.
     */
    fun updateAddressListItems(orders: ArrayList<UiDeliveryAddress>) {
        list.clear()
        list.addAll(orders)
        notifyDataSetChanged()
    }

}
