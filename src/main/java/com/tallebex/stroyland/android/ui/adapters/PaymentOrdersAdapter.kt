/*
 * Shows the items of a payment order using a single row layout: a picture loaded by Glide, the
 * name, the price and the article code. A tap passes the item at the holder's current position to
 * onClick.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

class PaymentOrdersAdapter(list: MutableList<UiActionOrder>,
                                    var onClick: (UiActionOrder) -> Unit
) : BaseAdapter<UiActionOrder, PaymentOrdersAdapter.ViewHolder>(list) {
    inner class ViewHolder(itemView: View) : BaseAdapter.BaseViewHolder(itemView), LayoutContainer {
        init {
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    val pos = adapterPosition
                    // A negative adapterPosition (RecyclerView.NO_POSITION) means the holder is no
                    // longer bound to a row, so the click is ignored instead of indexing the list
                    // with -1.
                    if (pos < 0) return
                    onClick(list[pos])
                }
            })
        }

        override val containerView: View
            get() = itemView

        /**
         * This suppresses the lint warning about ignoring the Target that Glide's into returns.
         */
        @SuppressLint("CheckResult")
        override fun bind(pos: Int) {
            // The image address is the base URL from PaperCache joined to the item's relative
            // picture path. DiskCacheStrategy.DATA keeps the downloaded source data on disk, and
            // dontAnimate makes the image appear without a fade.
            Glide.with(itemView.findViewById<ImageView>(R.id.payment_order_image).context)
                .load(PaperCache.instance.getUrl() + list[pos].picture)
                .apply(RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(itemView.findViewById<ImageView>(R.id.payment_order_image))
            itemView.findViewById<TextView>(R.id.payment_order_description).text = list[pos].name
            // The price goes through UiUtils.formatDouble and then gets the rouble sign added
            // after a space.
            itemView.findViewById<TextView>(R.id.payment_order_new_price_textview).text = UiUtils.formatDouble(list[pos].price) + " ₽"
            itemView.findViewById<TextView>(R.id.payment_order_code_textview).text = "Код: " + list[pos].article
        }

    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_payment_order
    }

}
