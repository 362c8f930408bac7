/*
 * Shows a list of parameter title/value pairs using a single row layout, with row backgrounds that
 * alternate by position. A tap passes the parameter of that row to onClick.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiParameters
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

class ParametersAdapter(list: MutableList<UiParameters>, var onClick: (UiParameters) -> Unit
) : BaseAdapter<UiParameters, ParametersAdapter.ViewHolder>(list) {
    inner class ViewHolder(itemView: View) : BaseAdapter.BaseViewHolder(itemView), LayoutContainer {
        init {
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // adapterPosition is read when the click happens. It can be
                    // RecyclerView.NO_POSITION (-1) if the holder has lost its place in the
                    // adapter.
                    onClick(list[adapterPosition])
                }
            })
        }

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            // Even positions get colorButtonDisabled2 and odd positions get white. For example,
            // rows 0 and 2 are shaded and row 1 is white. This gives a striped table.
            itemView.findViewById<LinearLayout>(R.id.parameter_layout).setBackgroundColor(UiUtils.getColor(if (pos%2 == 0) R.color.colorButtonDisabled2 else R.color.colorWhite, itemView.context))
            itemView.findViewById<TextView>(R.id.parameter_title_name).text = list[pos].paramTitle
            itemView.findViewById<TextView>(R.id.parameter_value_name).text = list[pos].paramValue
        }

    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_parameters
    }

}
