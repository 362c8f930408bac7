/*
 * Shows completed orders as rows, each with the order number prefixed by "№", the creation date,
 * the basket item count, the formatted price in rubles and the status-change date. Click listeners
 * are attached once per view holder in init and read the holder's current adapter position when
 * tapped, so they stay correct after rows are recycled. `bind` only fills text fields. A tap on
 * the main button passes the whole order to `onClick`, while the repeat button passes only its
 * index to `onRepeat`.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.formatDouble
import kotlinx.android.extensions.LayoutContainer

class PerformedOrdersAdapter(
    list: MutableList<UiCurrentOrder>,
    var onClick: (UiCurrentOrder) -> Unit,
    val onRepeat: (Int) -> Unit
) : BaseAdapter<UiCurrentOrder, PerformedOrdersAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int = R.layout.item_performed_order

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)

    /**
     * Returns the stored basket as is, null included, and throws for an index outside the list.
     */
    fun getBasketOrders(position: Int): List<UiCurrentOrderBasket>? = list[position].basket

    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view), LayoutContainer {

        init {
            itemView.findViewById<Button>(R.id.performed_order_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    val position = adapterPosition
                    // The range check skips taps while the holder has no position (-1) or a
                    // position the list no longer has.
                    if (position in list.indices) onClick(list[position])
                }
            })

            itemView.findViewById<Button>(R.id.performed_order_repeat_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // `onRepeat` gets an index into this adapter's list, not the order itself, so
                    // the receiver must read it before the list changes.
                    if (adapterPosition in list.indices) onRepeat(adapterPosition)
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.performed_order_number_textview).run { text = "№" + list[pos].id }
            containerView.findViewById<TextView>(R.id.performed_order_date).run { text = list[pos].createDate }
            // A missing basket shows "0" rather than an empty field.
            containerView.findViewById<TextView>(R.id.performed_order_count).run { text = list[pos].basket?.size?.toString() ?: "0" }
            containerView.findViewById<TextView>(R.id.performed_order_price).run { text = "${formatDouble(list[pos].price)} ₽" }
            containerView.findViewById<TextView>(R.id.performed_completed_order_date).run { text = list[pos].statusChangeDate }
        }
    }
}
