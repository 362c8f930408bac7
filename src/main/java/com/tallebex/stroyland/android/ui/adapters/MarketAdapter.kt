/*
 * Shows a list of markets headed by a single city row. Each item's marketType picks its layout,
 * and that layout id doubles as the view type that createViewHolder turns into a MarketViewHolder
 * or a LocationViewHolder. updateMarketListItems rebuilds the backing list with the header first,
 * so market items start at position 1. Market rows pass the tapped UiMarket to onClick. The header
 * shows the userLocation string given at construction and reports taps through onClickLocation.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.AppConstants.ListItemType
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer

/**
 * Адаптер для отображения списка магазинов(в магазе)
 */
class MarketAdapter(
    list: MutableList<UiMarket>,
    val userLocation: String,
    val onClick: (UiMarket) -> Unit = {},
    val onClickLocation: () -> Unit = {}
) : BaseAdapter<UiMarket, BaseAdapter.BaseViewHolder>(list) {

    // The returned layout resource id serves as the view type, so createViewHolder receives it
    // back as layoutId.
    override fun getItemViewType(position: Int) =
        when (list[position].marketType) {
            ListItemType.MAIN_ITEM -> R.layout.item_market
            ListItemType.HEADER_ITEM -> R.layout.item_market_city_header
        }

    // Any layout id other than the header's falls back to a market row holder.
    override fun createViewHolder(view: View, layoutId: Int) = when (layoutId) {
        R.layout.item_market -> MarketViewHolder(view)
        R.layout.item_market_city_header -> LocationViewHolder(view)
        else -> MarketViewHolder(view)
    }

    // Replaces the whole list. For example, three markets give four rows: the header at 0 and the
    // markets at 1 to 3. The header text comes from userLocation, which this call does not change.
    fun updateMarketListItems(orders: ArrayList<UiMarket>) {
        list.clear()
        // The city header always comes first
        list.add(UiMarket(marketType = ListItemType.HEADER_ITEM))
        list.addAll(orders)
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    inner class MarketViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.market_name).text = list[pos].name
        }

        init {
            // The row and the info button share one callback, so a tap on either reports the same
            // UiMarket.
            containerView.findViewById<LinearLayout>(R.id.market_item_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
            containerView.findViewById<ImageButton>(R.id.market_info_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }
    }


    inner class LocationViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.market_location_textview).text = userLocation
        }

        override val containerView: View
            get() = itemView

        init {
            itemView.findViewById<RelativeLayout>(R.id.market_location_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClickLocation()
                }
            })
        }
    }
}
