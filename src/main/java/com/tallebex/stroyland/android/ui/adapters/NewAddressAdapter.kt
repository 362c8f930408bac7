/*
 * Lists address suggestions as rows that show each item's fullAddress, and passes the tapped
 * UiNewAddressItem to onClick. removeAllItems empties the backing list and refreshes the view so
 * that no rows remain.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.TextView
import com.balysv.materialripple.MaterialRippleLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

class NewAddressAdapter(
    list: MutableList<UiNewAddressItem>,
    var onClick: (UiNewAddressItem) -> Unit
) : BaseAdapter<UiNewAddressItem, NewAddressAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int) = R.layout.item_new_address

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    fun removeAllItems() {
        list.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {
        override fun bind(pos: Int) {
            val context = itemView.context

            // An item whose fullAddress is empty is shown with the no_matches string instead of as
            // a blank row.
            containerView.findViewById<TextView>(R.id.address_title).text = if (list[pos].fullAddress.isNotEmpty()) {
                list[pos].fullAddress
            } else {
                context.getString(R.string.no_matches)
            }
        }

        init {
            view.findViewById<MaterialRippleLayout>(R.id.address_ripple_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // adapterPosition can fall outside the list, for example -1
                    // (RecyclerView.NO_POSITION) while the holder is detached, or after
                    // removeAllItems has cleared the list. In that case the tap is ignored.
                    val position = adapterPosition
                    if (position in list.indices) onClick(list[position])
                }
            })
        }
    }
}
