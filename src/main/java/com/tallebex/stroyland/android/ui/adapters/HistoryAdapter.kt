/*
 * Binds UiHistoryOrder items into item_history_order rows through BaseAdapter, which holds the
 * list. Each row shows an image, a description, a discount badge, the new price and the
 * struck-through old price with their currency, bonuses and an order code. The absent label and
 * the discount overlay are both shown only when isAbsent is true. Clicks go through a
 * ThrottledClickListener on the row container. They are forwarded to onClick with the item at the
 * holder's current position.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiHistoryOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.formatDouble

import kotlinx.android.extensions.LayoutContainer

/**
 * onClick defaults to a no-op and is a var, so callers can set it after the adapter is built.
 */
class HistoryAdapter(
    list: List<UiHistoryOrder>,
    var onClick: (UiHistoryOrder) -> Unit = {}
) : BaseAdapter<UiHistoryOrder, HistoryAdapter.ViewHolder>(list) {

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        /**
         * The listener is attached once per holder and reads adapterPosition when the click
         * happens, so it resolves to whatever item the holder shows then.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.history_order_container).setOnClickListener(object:
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    val position = adapterPosition
                    // The index check skips clicks when the holder has no valid position or the
                    // list has shrunk.
                    if (position in list.indices) onClick(list[position])
                }
            })
        }

        override fun bind(pos: Int) = with(containerView) {
            findViewById<ImageView>(R.id.history_order_image).setImageResource(list[adapterPosition].image)
            // The discount overlay follows isAbsent, not the discount value.
            if(list[adapterPosition].isAbsent){
                findViewById<FrameLayout>(R.id.history_discount_layout).visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.history_discount_layout).visibility = View.GONE
            }
            // In String.format the "%%" becomes a single percent sign, so a discount of 15 shows
            // "15%".
            findViewById<TextView>(R.id.history_order_discount_textview).text = String.format(list[pos].discount.toString() + "%%")
            findViewById<TextView>(R.id.history_action_order_description).text = list[adapterPosition].description
            if(list[pos].isAbsent){
                findViewById<TextView>(R.id.history_action_absent_textview).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.history_action_absent_textview).visibility = View.GONE
            }
            // Prices are turned into a Double and passed through formatDouble, then followed by a
            // space and the currency.
            findViewById<TextView>(R.id.history_new_price_action_order_textview).text = "${formatDouble(list[adapterPosition].newPrice.toDouble())} ${list[adapterPosition].currency}"

            findViewById<TextView>(R.id.history_bonuses_action_order_textview).text = String.format(list[pos].bonuses.toString() + " " + itemView.context.getString(R.string.bonuses_action_order_text))
            findViewById<TextView>(R.id.history_old_price_action_order_textview).text = "${formatDouble(list[adapterPosition].oldPrice.toDouble())} ${list[adapterPosition].currency}"
            // The old price is shown struck through
            findViewById<TextView>(R.id.history_old_price_action_order_textview).paintFlags = findViewById<TextView>(R.id.history_old_price_action_order_textview).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Only even positions get an enabled checkbox: rows 0, 2 and 4 are enabled, and rows 1
            // and 3 are disabled.
            if(adapterPosition % 2 == 0){
                findViewById<CheckBox>(R.id.history_order_checkbox).isEnabled = true
            }else{
                findViewById<CheckBox>(R.id.history_order_checkbox).isEnabled = false
            }
            // The order code is inserted into the code_action_order_text string resource as its
            // format argument.
            findViewById<TextView>(R.id.history_code_action_order_textview).text = itemView.context.getString(
                R.string.code_action_order_text, list[pos].code
            )

        }
    }

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)
    // Every position uses the same layout resource id as its view type.
    override fun getItemViewType(position: Int) = R.layout.item_history_order

    // Uses Glide to load the drawable resource id master_1 into the given ImageView.
    fun loadImg(avatar: ImageView, context: Context, master_1: Int) {
        Glide.with(context)
            .load(master_1)
            .into(avatar)
    }
}
