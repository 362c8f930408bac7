/*
 * Shows recommended products as fixed-width horizontal cards in a RecyclerView, built on
 * BaseAdapter, which supplies the list. Each ViewHolder reads the image base URL and sets its
 * click listeners once, when created. bind then fills the card from the item at its position:
 * width, image, rating stars, prices, stock status and a nested row of label chips. The card's
 * checkbox state comes from basketList. updateBasketImage and clearAllBasketItems change
 * basketList and then ask RecyclerView to rebind only the rows whose ids gained or lost basket
 * membership.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.mappers.action.ShildikiMapper
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.formatDouble
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_action_main_horizontal.*
import kotlinx.android.synthetic.main.item_action_main_horizontal.view.*

class RecommendationAdapter(
        list: List<UiSubcatalogOrder>,
        var basketList: MutableList<Int>,
        var onClick: (position: Int, order: UiSubcatalogOrder) -> Unit = { _, _ -> },
        val onBasketClick: (order: UiSubcatalogOrder) -> Unit = {}
) : BaseAdapter<UiSubcatalogOrder, RecommendationAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_action_main_horizontal
    }

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    // Sizes the item so that two and a half items fit across the screen
    private fun setItemWidth(view: View): Int {
        // Uses the whole screen width minus 10dp in pixels. For example, on a 1080px screen at
        // density 3 the width is (1080 - 30) / 2.5 = 420px.
        val width: Int = ((Resources.getSystem().displayMetrics.widthPixels - (10 *
                view.context.resources.displayMetrics.density).toInt()) / 2.5).toInt()
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
        return width
    }

    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String, width: Int, baseUrl: String) {
        // Requests the image at width by width/2, such as 420x210, at low priority. Only the
        // source data is cached on disk.
        Glide.with(context).load(baseUrl + currentImageLink)
                .apply(RequestOptions()
                        .apply(RequestOptions().override(width, width / 2).encodeQuality(33))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.LOW))
                .into(avatar)
    }

    inner class ViewHolder(view: View)
        : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        private var baseURL = ""
        /**
         * Runs once per holder, not per bind. The listeners read adapterPosition when clicked, so
         * a recycled holder acts on the item it currently shows.
         */
        init {
            try {
                baseURL = PaperCache.instance.url
                itemView.lnProduct.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onClick.invoke(adapterPosition, list[adapterPosition])
                        } catch (e: Exception) {
                        }
                    }
                })
                itemView.ivAddToCard.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onBasketClick.invoke(list.get(adapterPosition))
                        } catch (e: Exception) {
                        }
                    }
                })
            } catch (e: Exception) {
            }
        }

        override val containerView: View
            get() = itemView

        /**
         * Every view is set on both branches of each condition, because a recycled holder still
         * carries the previous item's state.
         */
        override fun bind(pos: Int) {
                val width = setItemWidth(itemView)
                loadImg(
                        action_order_image,
                        action_order_image.context,
                        list.get(pos)?.picture ?: "",
                        width,
                        baseURL
                )
                action_order_description.text = list.get(pos).name
                // A rating of 0 shows the "no rating" text instead of the stars.
                if (list.get(pos).rating != 0) {
                    action_rating_layout.visibility = View.VISIBLE
                    action_norating_textview.visibility = View.GONE
                    setRating(list.get(pos).rating)
                } else {
                    action_rating_layout.visibility = View.GONE
                    action_norating_textview.visibility = View.VISIBLE
                }
                new_price_action_order_textview.text =   formatDouble(list.get(pos).price)
                counter_text_action_order_textview.text = "₽" + '/' + list.get(pos).measure
                val oldPrice = list.get(pos).oldPrice?.toDouble()
                // A null or 0.0 old price hides the old-price block with INVISIBLE rather than
                // GONE, so the space stays and cards keep the same height.
                if (oldPrice != null && oldPrice != 0.0) {
                        action_old_price_layout.visibility = View.VISIBLE
                        old_price_action_order_textview.text =  formatDouble(oldPrice) + " ₽" + '/' + list.get(pos).measure
                        old_price_action_order_textview.paintFlags = old_price_action_order_textview.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else
                        action_old_price_layout.visibility = View.INVISIBLE

                if (list.get(pos).instock) {
                    code_action_order_textview.text = itemView.resources.getString(R.string.in_stock_text)
                    code_action_order_textview.setTextColor(itemView.resources.getColor(R.color.colorTextGreen))
                } else {
                    code_action_order_textview.text = itemView.resources.getString(R.string.not_in_stock_text)
                    code_action_order_textview.setTextColor(itemView.resources.getColor(R.color.colorRed))
                }

                // The checkbox is enabled only when the item's id is in basketList. This is what
                // the basket update methods trigger a rebind for.
                main_order_checkbox.isEnabled = basketList.contains(list[pos].id)
                val label: ArrayList<CatalogActionItem> = list.get(pos)?.label ?: arrayListOf()
                // A new FlexboxLayoutManager is set on every bind. Direction 0 and wrap 0 are
                // Flexbox's row and no-wrap values, so the labels form one line.
                action_items_recyclerview.layoutManager = FlexboxLayoutManager(itemView.context).apply {
                    setFlexDirection(0)
                    setFlexWrap(0)
                }

                // The labels are passed through ShildikiMapper. Tapping a label calls the same
                // onClick as tapping the card.
                action_items_recyclerview.adapter = ActionItemMainAdapter(
                        ShildikiMapper.map(label),
                        {
                            onClick.invoke(adapterPosition, list[adapterPosition])
                        }
                )
        }

        private fun setDefaultRating() {
            ivStar6.setImageResource(R.drawable.ic_star_gold)
            ivStar7.setImageResource(R.drawable.ic_star_gold)
            ivStar8.setImageResource(R.drawable.ic_star_gold)
            ivStar9.setImageResource(R.drawable.ic_star_gold)
            ivStar10.setImageResource(R.drawable.ic_star_gold)
        }
        /**
         * First resets all five stars to the outline icon, then fills stars from the left. A
         * rating of 3 fills ivStar6 to ivStar8. Values above 5 fill all five stars, and values
         * below 1 fill none.
         */
        private fun setRating(rating: Int) {
            setDefaultRating()
            for (i in 1 .. rating) {
                when(i) {
                    1 -> ivStar6.setImageResource(R.drawable.ic_star_full_gold)
                    2 -> ivStar7.setImageResource(R.drawable.ic_star_full_gold)
                    3 -> ivStar8.setImageResource(R.drawable.ic_star_full_gold)
                    4 -> ivStar9.setImageResource(R.drawable.ic_star_full_gold)
                    5 -> ivStar10.setImageResource(R.drawable.ic_star_full_gold)
                }
            }
        }
    }

    // Refreshes only the items whose basket state has changed
    fun updateBasketImage(basketCollection: List<Int>) {
        // A larger new collection is treated as additions: ids in the new collection but not the
        // old one. Otherwise it is treated as removals: ids in the old list but not the new one.
        // For example, [1,2] to [1,2,5] gives [5], and [1,2,5] to [1,5] gives [2].
        val changedList = if (basketCollection.size > basketList.size) basketCollection.filter { !basketList.contains(it) } else basketList.filter { !basketCollection.contains(it) }
        // basketList is changed in place before notifying, so the rebinds that follow read the new
        // membership.
        basketList.clear()
        basketList.addAll(basketCollection)
        changedList.forEach {
            // Ids that are not in the displayed list give -1 and are skipped.
            val index = list.indexOfFirst { item -> item.id == it }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    fun clearAllBasketItems() {
        // Row indices are found while basketList still holds the ids. The rebind runs later, after
        // the list is cleared, so those checkboxes end up disabled.
        basketList.forEach {
            val index = list.indexOfFirst { item -> item.id == it }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
        basketList.clear()
    }
}
