/*
 * Binds recommended products into one row layout, showing the image, description, current and
 * struck-through old price with currency, discount percent, bonuses and product code. Every row
 * uses the same view type and holder. The click listener is attached once when a holder is
 * created; it finds the tapped item from the holder's current adapter position and passes it to
 * the replaceable onClick callback. Each bind reads its values from the list again, and every view
 * it touches is set in both branches, so a recycled row keeps no state from an earlier item.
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
import com.tallebex.stroyland.android.ui.models.ui.UiRecommendationOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

class RecommendationsAdapter(
    list: List<UiRecommendationOrder>,
    var onClick: (UiRecommendationOrder) -> Unit = {}
) : BaseAdapter<UiRecommendationOrder, RecommendationsAdapter.ViewHolder>(list) {

    // A single layout for all positions means createViewHolder ignores layoutId and always builds
    // the same holder.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_recommendation_order
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        init {
            itemView.findViewById<LinearLayout>(R.id.recommendation_item_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed or rebound, so the bounds check stops a stale tap from indexing the
                    // list.
                    val pos = adapterPosition
                    if (pos in list.indices) onClick(list[pos])
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<ImageView>(R.id.subcatalog_order_imageview).setImageResource(list[adapterPosition].image)

            // Both visibility branches are needed because holders are reused: without the GONE
            // branch, a row recycled from an item with isAbsent set would keep showing the badge.
            if (list[adapterPosition].isAbsent) {
                containerView.findViewById<FrameLayout>(R.id.subcatalog_discount_layout).visibility = View.VISIBLE
            } else {
                containerView.findViewById<FrameLayout>(R.id.subcatalog_discount_layout).visibility = View.GONE
            }

            // The template runs first and gives "15%%" for a discount of 15, then String.format
            // turns %% into a literal %, so the view shows "15%".
            containerView.findViewById<TextView>(R.id.subcatalog_order_discount_textview).text =
                    String.format("${list[pos].discount}%%")

            containerView.findViewById<TextView>(R.id.subcatalog_action_order_description).text = list[adapterPosition].description

            if (list[pos].isAbsent) {
                containerView.findViewById<TextView>(R.id.subcatalog_action_absent_textview).visibility = View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.subcatalog_action_absent_textview).visibility = View.GONE
            }
            // The price is passed to UiUtils.formatDouble as a Double and followed by a space and
            // the item's currency text.
            containerView.findViewById<TextView>(R.id.subcatalog_new_price_action_order_textview).text =
                    "${UiUtils.formatDouble(list[adapterPosition].newPrice.toDouble())} " +
                            list[adapterPosition].currency

            containerView.findViewById<TextView>(R.id.subcatalog_bonuses_action_order_textview).text =
                    String.format("${list[pos].bonuses} ${itemView.context.getString(
                        R.string.bonuses_action_order_text
                    )}")

            containerView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).apply {
                text = "${UiUtils.formatDouble(list[adapterPosition].oldPrice.toDouble())} " +
                        list[adapterPosition].currency
                // The OR adds the strike-through flag and keeps the paint's other flags. It is
                // never cleared, which holds because every row sets it.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Only every other item's checkbox is enabled
            if (adapterPosition % 2 == 0) {
                // Parity follows adapterPosition, so positions 0 and 2 get an enabled box and 1
                // and 3 a disabled one, whatever the item is.
                containerView.findViewById<CheckBox>(R.id.subcatalog_order_checkbox).isEnabled = true
            } else {
                containerView.findViewById<CheckBox>(R.id.subcatalog_order_checkbox).isEnabled = false
            }

            // The code is passed as a format argument to the string resource and is not
            // concatenated.
            containerView.findViewById<TextView>(R.id.subcatalog_code_action_order_textview).text = itemView.context.getString(R.string.code_action_order_text, list[pos].code)
        }

        override val containerView: View
            get() = itemView
    }

    fun loadImg(avatar: ImageView, context: Context, imageResId: Int) {
        Glide.with(context)
            .load(imageResId)
            .into(avatar)
    }
}
