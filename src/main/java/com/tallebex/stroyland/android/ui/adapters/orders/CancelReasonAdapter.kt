/*
 * Lists order cancellation reasons, highlights the one whose id matches selectedId and reports row
 * taps through onClick. A tap does not change the highlight by itself. The caller has to pass the
 * chosen id to setSelected, which redraws every row, and can later read the chosen reason back
 * with getSelected.
 */
package com.tallebex.stroyland.android.ui.adapters.orders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.order.UiCancelOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible

class CancelReasonAdapter(
    val onClick: (UiCancelOrder) -> Unit,
    list: ArrayList<UiCancelOrder>
) : BaseAdapter<UiCancelOrder, BaseAdapter.BaseViewHolder>(list) {

    /**
     * Starts at 0, so no row is highlighted before setSelected unless some reason has id 0.
     */
    private var selectedId: Int = 0

    override fun getItemViewType(position: Int): Int = R.layout.item_cancel_reason

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    /**
     * Returns null when no reason carries selectedId.
     */
    fun getSelected() = list.firstOrNull { it.id == selectedId }

    fun setSelected(id: Int) {
        selectedId = id
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : BaseViewHolder(view) {

        init {
            // The click listener is attached once per holder and reads adapterPosition at click
            // time, so it reports the item currently bound to this row.
            itemView.findViewById<LinearLayout>(R.id.cancel_reason_container).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) = with(itemView) {
            // grey_10 marks the selected row and grey_3 marks all the others.
            val color = if (list[pos].id == selectedId) R.color.grey_10 else R.color.grey_3
            containerView.findViewById<LinearLayout>(R.id.cancel_reason_container).setBackgroundColor(resources.getColor(color))

            containerView.findViewById<TextView>(R.id.tv_reason).text = list[pos].name

            // divider is shown under every reason except the last one
            containerView.findViewById<View>(R.id.cancel_reason_divider).apply {
                if (pos < list.size - 1) visible() else gone()
            }

            // with returns its last expression, and bind has to return Unit.
            Unit
        }

    }

}
