/*
 * Shows a list of UiSubcatalogOrder items in a RecyclerView, one item_sub_catalog_order row each,
 * with image, stock status, star rating, label chips, prices, bonuses and article code. Each row's
 * click targets pass the item at the holder's current position to the callback given to the
 * constructor. Three id lists (basket, compare, favorite) drive the isEnabled state of each row's
 * checkboxes when it binds. The update and clear methods change a list and then call
 * notifyItemChanged for the affected rows, so those rows rebind from the new list contents.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.mappers.action.ShildikiMapper
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_sub_catalog_order.view.*

class ActionOrdersAdapter(
    list: MutableList<UiSubcatalogOrder>,
    var basketList: MutableList<Int>,
    var compareList: MutableList<Int>,
    var favoriteList: MutableList<Int>,
    val imageWidth: Int,
    var onLoadData: (isDataLoaded: Boolean) -> Unit = {},
    var onClick: (order: UiSubcatalogOrder) -> Unit = {},
    val onBasketClick: (order: UiSubcatalogOrder) -> Unit = {},
    val onCompareClick: (order: UiSubcatalogOrder) -> Unit = {},
    val onFavoriteClick: (order: UiSubcatalogOrder) -> Unit = {},
    val localResources: Resources?
) :
    BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(list) {

    // Every position returns the same layout resource id, so all rows share one view type, and
    // createViewHolder builds an ActionViewHolder whatever layoutId it gets.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_sub_catalog_order
    }

    override fun createViewHolder(view: View, layoutId: Int): ActionViewHolder {
        return ActionViewHolder(view)
    }

    inner class ActionViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        /**
         * Read once per holder in init and put before each picture path in loadImg; stays empty if
         * getUrl throws.
         */
        private var baseURL = ""

        init {
            // All setup is in one try, so an exception at any step skips the steps after it, such
            // as the image width or the click listeners.
            try {
                baseURL = PaperCache.instance.getUrl()
                // Sets the image container to the imageWidth passed to the constructor, so every
                // row's image area has the same width.
                val layoutParams = containerView.relativeActionImg.layoutParams
                layoutParams.width = imageWidth
                containerView.relativeActionImg.layoutParams = layoutParams

                itemView.clickSubCatalogOrder.setOnClickListener(object :
                    ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            // adapterPosition is -1 (RecyclerView.NO_POSITION) while the holder
                            // has no position, so list[-1] throws and the catch drops the click.
                            onClick(list[adapterPosition])
                        } catch (e: Exception) {
                        }
                    }
                })

                itemView.actionBasketImg.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onBasketClick(list[adapterPosition])
                        } catch (e: Exception) {
                        }
                    }
                })

                itemView.actionCompareImg.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onCompareClick(list[adapterPosition])
                        } catch (e: Exception) {
                        }
                    }
                })

                itemView.actionFavoriteImg.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onFavoriteClick(list[adapterPosition])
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
         * The full URL is baseURL followed by the item's link. The banner placeholder shows until
         * the load ends, and dontAnimate turns off Glide's fade-in.
         */
        private fun loadImg(avatar: ImageView, context: Context, currentImageLink: String, baseURL: String) {
            Glide.with(context)
                    .load(baseURL + currentImageLink)
                    .apply(RequestOptions().placeholder(R.drawable.image_banner).dontAnimate())
                    .into(avatar)
        }

        /**
         * Holders are recycled, so all five stars go back to ic_star_gold first; otherwise a row
         * that once showed 5 filled stars would keep them.
         */
        private fun setDefaultRating() {
            containerView.imgStar1ItemSubOrder.setImageResource(R.drawable.ic_star_gold)
            containerView.imgStar2ItemSubOrder.setImageResource(R.drawable.ic_star_gold)
            containerView.imgStar3ItemSubOrder.setImageResource(R.drawable.ic_star_gold)
            containerView.imgStar4ItemSubOrder.setImageResource(R.drawable.ic_star_gold)
            containerView.imgStar5ItemSubOrder.setImageResource(R.drawable.ic_star_gold)
        }

        /**
         * Fills stars 1 through rating. For rating 3, stars 1 to 3 get ic_star_full_gold and 4 to
         * 5 stay default. Values above 5 map to null and fill nothing more, and a rating below 1
         * makes the range empty.
         */
        private fun setRating(rating: Int) {
            setDefaultRating()

            (1..rating).forEach {
                val starId = when (it) {
                    1 -> R.id.imgStar1ItemSubOrder
                    2 -> R.id.imgStar2ItemSubOrder
                    3 -> R.id.imgStar3ItemSubOrder
                    4 -> R.id.imgStar4ItemSubOrder
                    5 -> R.id.imgStar5ItemSubOrder
                    else -> null
                }
                if (starId != null) {
                    containerView.findViewById<ImageView>(starId)
                            .setImageResource(R.drawable.ic_star_full_gold)
                }
            }
        }

        override fun bind(pos: Int) {
            val image = containerView.subcatalog_order_image
            // picture must be non-null here, because the !! throws otherwise.
            loadImg(image, image.context, list[pos].picture!!, baseURL)
            if (list[pos].instock) {
                val tvInStockStatus = containerView.subcatalog_action_absent_textview
                tvInStockStatus.text = itemView.resources.getString(R.string.in_stock_text)
                tvInStockStatus.setTextColor(itemView.resources.getColor(R.color.colorTextGreen))
            } else {
                val tvInStockStatus = containerView.subcatalog_action_absent_textview
                tvInStockStatus.text = itemView.resources.getString(R.string.not_in_stock_text)
                tvInStockStatus.setTextColor(itemView.resources.getColor(R.color.colorRed))
            }
            // Rating 0 hides the star row and shows the no-rating text instead.
            if (list[pos].rating != 0) {
                containerView.rating_layout.visibility = View.VISIBLE
                containerView.subcatalog_norating_textview.visibility = View.GONE
                setRating(list[pos].rating)
            } else {
                containerView.rating_layout.visibility = View.GONE
                containerView.subcatalog_norating_textview.visibility = View.VISIBLE
            }

            // A null label list becomes an empty list, so the mapper and chip adapter get no
            // chips.
            val label = list[pos].label ?: arrayListOf()

            // A new layout manager and adapter are made on every bind. In Flexbox constants,
            // direction 0 is row and wrap 0 is no-wrap, so the chips sit on one line.
            val flexManager = FlexboxLayoutManager(itemView.context)
            flexManager.setFlexDirection(0)
            flexManager.setFlexWrap(0)

            containerView.subcatalog_items_recyclerview.layoutManager = flexManager
            containerView.subcatalog_items_recyclerview.adapter = ActionItemMainAdapter(
                ShildikiMapper.map(label),
                {})

            // The old price shows only when it is non-null and not 0.0. Its text is formatted like
            // the new price and struck through. INVISIBLE keeps the label's space, so the row
            // layout does not shift.
            if (list[pos].oldPrice != null && list[pos].oldPrice != 0.0) {
                val oldPrice = list[pos].oldPrice
                val priceLabel = containerView.subcatalog_old_price_action_order_textview
                priceLabel.visibility = View.VISIBLE
                oldPrice?.let {
                    priceLabel.text = "${UiUtils.formatDouble(it)} ₽/${list[pos].measure}"
                    priceLabel.paintFlags = priceLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            } else {
                val priceLabel = containerView.subcatalog_old_price_action_order_textview
                priceLabel.visibility = View.INVISIBLE
            }
            val duplicate = containerView.subcatalog_action_order_description
            duplicate.text = list[pos].name
            val subOrderPrice = containerView.subcatalog_new_price_action_order_textview
            subOrderPrice.text =
                "${UiUtils.formatDouble(list[pos].price)} ₽/${list[pos].measure}"
            // The bonus text is set only when localResources is non-null. bonus is used both to
            // choose the plural form and as the format argument.
            localResources?.let {
                containerView.subcatalog_bonuses_action_order_textview.text = it.getQuantityString(
                    R.plurals.bonus_order_plurals,
                    list[pos].bonus,
                    list[pos].bonus
                )
            }
            val code = containerView.subcatalog_code_action_order_textview
            code.text = "Код: ${list[pos].article}"

            val checkBasket = containerView.subcatalog_order_checkbox
            // Each checkbox is enabled only when the item id is in the matching list, which the
            // update and clear methods keep current.
            checkBasket.isEnabled = basketList.contains(list[pos].id)

            val compareBasket = containerView.subcatalog_compare_checkbox
            compareBasket.isEnabled = compareList.contains(list[pos].id)

            val favoriteBasket = containerView.subcatalog_favorite_checkbox
            favoriteBasket.isEnabled = favoriteList.contains(list[pos].id)
        }
    }

    // Example: with basketList [1,2], a collection [1,2,3] gives forUpdate [3] and a collection
    // [1] gives forUpdate [2]. When the sizes are equal only the else branch runs. basketList is
    // replaced before notifying, so the rebound rows read the new contents.
    fun updateBasketImage(basketCollection: List<Int>) {
        // Ids whose state changed: the added ones when the list grew, the removed ones otherwise
        val forUpdate = if (basketCollection.size > basketList.size) {
            basketCollection.filter { id -> !basketList.any { it == id } }
        } else {
            basketList.filter { id -> !basketCollection.any { it == id } }
        }
        basketList.clear()
        basketList.addAll(basketCollection)
        forUpdate.forEach { id ->
            val index = list.indexOfFirst { it.id == id }
            // An id with no matching item in list gives index -1 and is skipped.
            if (index >= 0)
                notifyItemChanged(index)
        }
    }

    // Collects the rows to redraw before clearing. notifyItemChanged only schedules the rebind, so
    // those rows bind after the clear and see an empty basketList.
    fun clearAllBasketItems() {
        basketList.forEach { id ->
            val index = list.indexOfFirst { it.id == id }
            if (index >= 0)
                notifyItemChanged(index)
        }
        basketList.clear()
    }

    // Same diff and notify steps as updateBasketImage, applied to compareList and the compare
    // checkbox.
    fun updateCompareImage(compareCollection: List<Int>) {
        // Ids whose state changed: the added ones when the list grew, the removed ones otherwise
        val forUpdate = if (compareCollection.size > compareList.size) {
            compareCollection.filter { id -> !compareList.any { it == id } }
        } else {
            compareList.filter { id -> !compareCollection.any { it == id } }
        }
        compareList.clear()
        compareList.addAll(compareCollection)
        forUpdate.forEach { id ->
            val index = list.indexOfFirst { it.id == id }
            if (index >= 0)
                notifyItemChanged(index)
        }
    }

    // Same order as clearAllBasketItems: notify each matching row, then clear compareList before
    // the rows rebind.
    fun clearAllCompareItems() {
        compareList.forEach { id ->
            val index = list.indexOfFirst { it.id == id }
            if (index >= 0)
                notifyItemChanged(index)
        }
        compareList.clear()
    }

    // Same diff and notify steps as updateBasketImage, applied to favoriteList and the favorite
    // checkbox.
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        // Ids whose state changed: the added ones when the list grew, the removed ones otherwise
        val forUpdate = if (favoriteCollection.size > favoriteList.size) {
            favoriteCollection.filter { id -> !favoriteList.any { it == id } }
        } else {
            favoriteList.filter { id -> !favoriteCollection.any { it == id } }
        }
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)
        forUpdate.forEach { id ->
            val index = list.indexOfFirst { it.id == id }
            if (index >= 0)
                notifyItemChanged(index)
        }
    }

    // Same order as clearAllBasketItems: notify each matching row, then clear favoriteList before
    // the rows rebind.
    fun clearAllFavoriteItems() {
        favoriteList.forEach { id ->
            val index = list.indexOfFirst { it.id == id }
            if (index >= 0)
                notifyItemChanged(index)
        }
        favoriteList.clear()
    }
}
