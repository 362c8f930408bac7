/*
 * Shows pickup addresses as selectable cards, keeping at most one selected and remembering it by
 * id in `previousSelectedId`. `updateAddressListItems` replaces the contents and puts addresses
 * with an empty `fewProducts` first. Tapping a card or its radio button records the id, clears
 * every `isSelected` flag, sets the tapped one, calls `onClick` and redraws all rows. `bind` then
 * marks the row whose id matches the remembered one and styles it. A selected address with short
 * products reveals a nested list fed by the one shared `changeQuantityAdapter`.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.getDrawable
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import kotlinx.android.extensions.LayoutContainer

class PickupAddressesAdapter(
    list: MutableList<UiDeliveryAddress>,
    val changeQuantityAdapter: ChangeQuantityAdapter,
    var onClick: (UiDeliveryAddress) -> Unit
) : BaseAdapter<UiDeliveryAddress, PickupAddressesAdapter.ViewHolder>(list) {

    private var previousSelectedId: String? = null

    // Preselects the first address without products in short supply
    fun chooseFirstAvailable() {
        if (previousSelectedId == null)
            // This runs only while nothing is chosen yet, and it leaves null when every address
            // has short products.
            previousSelectedId = list.firstOrNull { it.fewProducts.isEmpty() }?.id
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_delivery_addresses
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    // Addresses without missing products come first
    fun updateAddressListItems(orders: ArrayList<UiDeliveryAddress>) {
        list.clear()
        // Booleans sort with true above false in descending order, and the sort is stable. For
        // example, [A short, B ok, C ok] becomes [B, C, A].
        list.addAll(orders.sortedByDescending { it.fewProducts.isEmpty() })
        notifyDataSetChanged()
    }

    fun getCheckedItem(): UiDeliveryAddress? {
        // The lookup is by id rather than by the `isSelected` flag, so this yields null if the
        // remembered address is no longer in the list.
        return previousSelectedId?.let { previousSelectedId ->
            list.firstOrNull { it.id == previousSelectedId }
        }
    }

    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            itemView.findViewById<LinearLayout>(R.id.delivery_address_layout)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            // The id is stored first so that `bind` reselects this address after
                            // the redraw below.
                            previousSelectedId = list[adapterPosition].id
                            list.forEach { it.isSelected = false }
                            with(list[adapterPosition]) {
                                // All flags were just cleared, so this toggle always ends at true.
                                isSelected = !isSelected
                                onClick.invoke(this)
                            }
                            // A full redraw is needed because the previously selected row
                            // elsewhere must lose its check mark and highlight.
                            notifyDataSetChanged()
                        }
                    }
                })

            itemView.findViewById<RadioButton>(R.id.address_radio_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // Same steps as a card tap, so both controls behave identically.
                        previousSelectedId = list[adapterPosition].id
                        list.forEach { it.isSelected = false }
                        with(list[adapterPosition]) {
                            isSelected = !isSelected
                            onClick.invoke(this)
                        }

                        notifyDataSetChanged()
                    }
                }
            })

            itemView.findViewById<RecyclerView>(R.id.rv_change_quantity_item).apply {
                this.setVerticalLayoutManager()
                // Every row's nested list is attached to the same adapter instance, so they all
                // show the same content.
                adapter = changeQuantityAdapter
                // Turning off nested scrolling lets drags inside the nested list scroll the outer
                // list instead.
                isNestedScrollingEnabled = false
            }
        }

        override fun bind(pos: Int) {
            var background: Int
            val data = list[adapterPosition]
            previousSelectedId?.let {
                // This only ever sets the flag. Clearing it is left to the click handlers, which
                // reset all rows.
                if (data.id == it) data.isSelected = true
            }

            if (data.isSelected) {
                // The nested list is shown only when this address is selected and has short
                // products.
                if (data.fewProducts.isNotEmpty()) containerView.findViewById<RecyclerView>(R.id.rv_change_quantity_item)
                    .visible() else containerView.findViewById<RecyclerView>(R.id.rv_change_quantity_item).gone()
                // This is called after the nested list's visibility is set, because the method
                // reads that visibility.
                replaceBottomSpace(pos)
                background = R.drawable.bg_address_card_2

            } else {
                containerView.findViewById<RecyclerView>(R.id.rv_change_quantity_item).gone()
                replaceBottomSpace(pos)
                background = R.drawable.bg_address_card
            }

            containerView.findViewById<LinearLayout>(R.id.card).background =
                getDrawable(background, itemView.context)

            // The status icon depends only on `fewProducts`, not on selection.
            containerView.findViewById<ImageView>(R.id.address_status_image).setImageResource(
                if (data.fewProducts.isEmpty()) {
                    R.drawable.ic_status_checked
                } else {
                    R.drawable.ic_status_error
                }
            )

            containerView.findViewById<RadioButton>(R.id.address_radio_button).isChecked = list[pos].isSelected
            containerView.findViewById<TextView>(R.id.delivery_address).text = list[pos].address
            containerView.findViewById<TextView>(R.id.delivery_time).text = list[pos].time
        }

        // The last item shows a bottom space unless its nested list is visible
        private fun replaceBottomSpace(pos: Int) {
            // The space shows only on the last row while its nested list is hidden. With three
            // items, `lastIndex` is 2, so only the row at pos 2 can show it.
            if (pos >= list.lastIndex && containerView.findViewById<RecyclerView>(R.id.rv_change_quantity_item).visibility == View.GONE) {
                containerView.findViewById<View>(R.id.space_10).visible()
            } else {
                containerView.findViewById<View>(R.id.space_10).gone()
            }
        }
    }
}
