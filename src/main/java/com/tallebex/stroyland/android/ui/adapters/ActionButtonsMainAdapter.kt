/*
 * Shows a row of action buttons where one is selected at a time, drawn with white text on blue,
 * while the others get grey text on white. A click first passes the item to onClick, then rewrites
 * isSelected on every item in the shared list and calls notifyDataSetChanged. That makes bind run
 * again for each visible holder, which picks the colours from the flags. Selection state lives in
 * the UiActionButton objects, not in the holders.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

class ActionButtonsMainAdapter(
    list: List<UiActionButton>,
    var onClick: (UiActionButton) -> Unit
) : BaseAdapter<UiActionButton, ActionButtonsMainAdapter.ViewHolder>(list) {

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            try {
                // The listener is attached once per holder in init and reads adapterPosition when
                // the click happens, so a recycled holder acts on the item it currently shows.
                view.findViewById<LinearLayout>(R.id.mainActionButton).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onClick(list[adapterPosition])
                            // Only the clicked button stays selected
                            list.forEach { it.isSelected = false }
                            // Every flag was just cleared, so this toggle always yields true:
                            // clicking the button that is already selected keeps it selected.
                            list[adapterPosition].isSelected = !list[adapterPosition].isSelected
                            // A full refresh is used because the button that was selected before
                            // may sit at any position.
                            notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    }
                })
            } catch (ex: Exception) {
            }
        }

        private fun disableView() {
            containerView.findViewById<TextView>(R.id.tvActionButtonText).setTextColor(UiUtils.getColor(R.color.grey2, itemView.context))
            containerView.findViewById<LinearLayout>(R.id.mainActionButton).backgroundTintList = UiUtils.getColorStateList(R.color.colorWhite, itemView.context)
        }

        private fun enableView() {
            containerView.findViewById<TextView>(R.id.tvActionButtonText).setTextColor(UiUtils.getColor(R.color.colorWhite, itemView.context));
            containerView.findViewById<LinearLayout>(R.id.mainActionButton).backgroundTintList = UiUtils.getColorStateList(R.color.blue, itemView.context)
        }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.tvActionButtonText).text = list[pos].name

            // Both colour states are set on every bind because a recycled holder may still carry
            // the other state's colours.
            if (list[adapterPosition].isSelected) enableView() else disableView()
        }

        override val containerView: View
            get() = itemView
    }

    override fun getItemViewType(position: Int) = R.layout.item_action_buttons_main
}
