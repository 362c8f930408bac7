/*
 * Lists the goods of an order, one row per UiCurrentOrderBasket, and passes a tapped row's item to
 * onClick. bind fills each row with the picture, name, price with a ruble sign, a labelled article
 * code and the quantity with its unit. The picture path is relative, so loadImg adds the base URL
 * held by PaperCache and lets Glide fetch and cache the result.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_order_detail.view.*

class DetailOrderItemAdapter(
    list: List<UiCurrentOrderBasket>,
    var onClick: (UiCurrentOrderBasket) -> Unit
) : BaseAdapter<UiCurrentOrderBasket, DetailOrderItemAdapter.ViewHolder>(list) {

    inner class ViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            view.detail_order_layout.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // adapterPosition picks the item currently shown in this holder, since holders
                    // are reused for different rows.
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            // A null picture becomes an empty path, so loadImg then asks for the base URL alone.
            loadImg(containerView.detail_order_image, list[pos].picture ?: "")
            containerView.detail_order_description.text = list[pos].name
            containerView.detail_order_price_textview.text = "${UiUtils.formatDouble(list[pos].price)} ₽"
            containerView.detail_order_code_textview.text = "Код: ${list[pos].article}"

            val measure = list[pos].measure
            val count = list[pos].quantity
            // Piece counts are shown without a fractional part
            val countText: Any = if (measure == "шт") count.toInt() else count

            // For example, quantity 3.0 with measure "шт" shows "3 шт", while 2.5 with any other
            // measure keeps its fraction and shows as "2.5" plus the unit.
            containerView.detail_order_count.text = "$countText $measure"
        }

        /**
         * centerCrop fills the ImageView, dontAnimate skips Glide's fade-in, and
         * DiskCacheStrategy.DATA stores the downloaded original on disk rather than resized
         * copies.
         */
        fun loadImg(image: ImageView, currentImageLink: String) {
            Glide
                .with(image.context)
                .load(PaperCache.instance.getUrl() + currentImageLink)
                .apply(
                    RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .into(image)
        }

    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    // Every row uses the same layout, so the layout resource itself serves as the single view
    // type.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_order_detail
    }
}
