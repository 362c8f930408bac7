/*
 * Shows canceled orders as rows, one per UiCurrentOrder in the list held by BaseAdapter. Every row
 * uses item_canceled_order, and createViewHolder builds the same ViewHolder whatever layout id it
 * gets. Each holder fills its text views in bind and wires its two buttons once in init. The
 * buttons report back through the onClick and onRepeat callbacks.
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

class CanceledOrdersAdapter(
    list: MutableList<UiCurrentOrder>,
    var onClick: (UiCurrentOrder) -> Unit,
    val onRepeat: (Int) -> Unit
) : BaseAdapter<UiCurrentOrder, CanceledOrdersAdapter.ViewHolder>(
    list
) {
    /**
     * Returns null, not an empty list, when the order at that position has no basket.
     */
    fun getBasketOrders(position: Int): List<UiCurrentOrderBasket>? = list[position].basket
    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.canceled_order_number_textview).text =
                """№${list[pos].id}"""
            containerView.findViewById<TextView>(R.id.canceled_order_date).text =
                list[pos].createDate
            containerView.findViewById<TextView>(R.id.canceled_order_count).text =
                list[pos].basket?.size?.toString() ?: "0"
            containerView.findViewById<TextView>(R.id.canceled_order_price).text =
                """${formatDouble(list[pos].price)} ₽"""
            containerView.findViewById<TextView>(R.id.canceled_completed_order_date).text =
                list[pos].statusChangeDate
        }

        init {
            view.findViewById<Button>(R.id.canceled_order_details_button).setOnClickListener(
                object : ThrottledClickListener() {
                    // The position is read at click time, so a reused holder passes the order its
                    // row shows now, not the one it was created for.
                    override fun performClick(v: View) = onClick(list[this@ViewHolder.adapterPosition])

                }
            )
            view.findViewById<Button>(R.id.canceled_order_repeat_button).setOnClickListener(
                object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        // Unlike the details button, this passes the row index rather than the
                        // order itself.
                        onRepeat(this@ViewHolder.adapterPosition)
                    }
                }
            )
        }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_canceled_order
}
