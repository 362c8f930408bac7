/*
 * Lists saved addresses, each row showing the address and its region. Taps on a row or on its
 * delete icon are passed to the caller's callbacks along with that address. After a delete
 * succeeds, deleteItemById removes just that row.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiAddress
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

class AddressesAdapter(
     list: MutableList<UiAddress>,
     var onClick: (UiAddress) -> Unit,
     var onDeleteClick: (UiAddress) -> Unit
) : BaseAdapter<UiAddress, AddressesAdapter.ViewHolder>(list) {
    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * Every position uses the same item_address layout, so createViewHolder always builds the same
     * ViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_address
    }


    /**
     * Looks up the first address with a matching id and removes it at its index; notifyItemRemoved
     * updates only that row. An empty list or an unknown id leaves the list unchanged.
     */
    fun deleteItemById(addressId: Int) {
        if (list.size > 0) {
            val address = list.find { it.id == addressId }
            if (address != null) {
                val indexOfItem: Int = list.indexOf(address)
                list.removeAt(indexOfItem)
                notifyItemRemoved(indexOfItem)
            }
        }
        
    }

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view),
        LayoutContainer {
        /**
         * Both listeners read adapterPosition when clicked rather than at creation, so after
         * earlier removals they still pass the address shown in this row.
         */
        init {

            view.findViewById<LinearLayout>(R.id.address_layout)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {

                        onClick.invoke(list[adapterPosition])
                    }
                })
            view.findViewById<ImageView>(R.id.delete_address_imageview).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    onDeleteClick.invoke(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.address_name_textview)
                .text = list[pos].address

            containerView.findViewById<TextView>(R.id.region_name_textview).text = list[pos].region

        }
    }
}
