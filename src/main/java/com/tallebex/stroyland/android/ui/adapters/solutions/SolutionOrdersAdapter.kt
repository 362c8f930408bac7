/*
 * Shows product cards in a RecyclerView and keeps their basket, compare and favorite marks in step
 * with three mutable lists of product ids. The adapter owns those lists. The update and clear
 * methods change them and call notifyItemChanged only for rows whose id entered or left a list.
 * Each view holder attaches its click listeners once, in init, and fills its views in bind, which
 * reads the current lists to decide each checkbox's enabled state. A list must therefore already
 * hold its new contents before the affected rows are rebound.
 */
package com.tallebex.stroyland.android.ui.adapters.solutions

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.ActionItemMainAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.mappers.action.ShildikiMapper
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

/**
 * imageWidth sets the width of every card's image container, and localResources, when not null,
 * supplies the plural-aware bonus text; the four click callbacks receive the item under the tapped
 * row.
 */
class SolutionOrdersAdapter(
    list: List<UiSubcatalogOrder>,
    var basketList: MutableList<Int>,
    var compareList: MutableList<Int>,
    var favoriteList: MutableList<Int>,
    val imageWidth: Int,
    var onClick: (UiSubcatalogOrder) -> Unit = {},
    val onBasketClick: (UiSubcatalogOrder) -> Unit = {},
    val onCompareClick: (UiSubcatalogOrder) -> Unit = {},
    val onFavoriteClick: (UiSubcatalogOrder) -> Unit = {},
    val localResources: Resources?
) : BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(
    list
) {

    // The layoutId argument is ignored because every row is built the same way.
    override fun createViewHolder(view: View, layoutId: Int): SolutionOrderViewHolder {
        return SolutionOrderViewHolder(view)
    }

    // Every position returns the same layout resource, so all rows share a single view type and
    // any holder can be recycled for any row.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_sub_catalog_order
    }

    // Finds which ids changed by diffing in the direction of the size change, for example old
    // [1,2] and new [1,2,3] gives [3], while old [1,2] and new [2] gives [1].
    fun updateBasketImage(basketCollection: List<Int>) {
        val changedPositions: List<Int>
        if (basketCollection.size > basketList.size) {
            changedPositions = basketCollection.filter { !basketList.contains(it) }
        } else {
            changedPositions = basketList.filter { !basketCollection.contains(it) }
        }
        // The stored list is replaced before any row is notified, because the rebind that each
        // notification causes reads basketList to set the checkbox.
        basketList.clear()
        basketList.addAll(basketCollection)
        for (pos in changedPositions) {
            // Ids that match no item in the current data give -1 and are skipped, so marks for
            // products not in this list cost nothing; each lookup is a linear scan.
            val index = list.indexOfFirst { it.id == pos }
            if(index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    // Rows are notified while the old ids are still present, since they are the only way to find
    // which rows showed a mark; the list is emptied afterwards, and the later rebinds see it
    // empty.
    fun clearAllBasketItems() {
        for (pos in basketList) {
            val index = list.indexOfFirst { it.id == pos }
            if(index >= 0) {
                notifyItemChanged(index)
            }
        }
        basketList.clear()
    }

    // Works the same way as clearAllBasketItems, applied to the compare ids.
    fun clearAllCompareItems() {
        for (pos in compareList) {
            val index = list.indexOfFirst { it.id == pos }
            if(index >= 0) {
                notifyItemChanged(index)
            }
        }
        compareList.clear()
    }

    // Works the same way as clearAllBasketItems, applied to the favorite ids.
    fun clearAllFavoriteItems() {
        for (pos in favoriteList) {
            val index = list.indexOfFirst { it.id == pos }
            if(index >= 0) {
                notifyItemChanged(index)
            }
        }
        favoriteList.clear()
    }

    // Same diff-then-notify steps as updateBasketImage, applied to compareList.
    fun updateCompareImage(compareCollection: List<Int>) {
        val changedPositions: List<Int>
        if (compareCollection.size > compareList.size) {
            changedPositions = compareCollection.filter { !compareList.contains(it) }
        } else {
            changedPositions = compareList.filter { !compareCollection.contains(it) }
        }
        compareList.clear()
        compareList.addAll(compareCollection)
        for (pos in changedPositions) {
            val index = list.indexOfFirst { it.id == pos }
            if(index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    // Same diff-then-notify steps as updateBasketImage, applied to favoriteList.
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        val changedPositions: List<Int>
        if (favoriteCollection.size > favoriteList.size) {
            changedPositions = favoriteCollection.filter { !favoriteList.contains(it) }
        } else {
            changedPositions = favoriteList.filter { !favoriteCollection.contains(it) }
        }
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)
        for (pos in changedPositions) {
            val index = list.indexOfFirst { it.id == pos }
            if(index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    // Each holder exposes itemView as containerView, and as an inner class it reads the adapter's
    // lists and callbacks directly.
    inner class SolutionOrderViewHolder(view: View) : BaseViewHolder(
        view
    ), LayoutContainer {
        /**
         * The base URL is read once, when the holder is created, and bind puts it in front of
         * every picture path this holder loads.
         */
        private var baseURL = ""

        override val containerView: View
            get() = itemView

        /**
         * All setup runs inside one try block, so an exception at any step silently skips the
         * steps after it, and the holder can be left with some listeners unattached.
         */
        init {
            try {
                baseURL = PaperCache.instance.getUrl()
                // The layout params are changed and then assigned back, because assigning them is
                // what makes the view lay itself out again at the new width.
                val imgLayoutParams = containerView.findViewById<RelativeLayout>(R.id.ORDER_IMAGE_CONTAINER).layoutParams
                imgLayoutParams.width = imageWidth
                containerView.findViewById<RelativeLayout>(R.id.ORDER_IMAGE_CONTAINER).layoutParams = imgLayoutParams
                itemView.findViewById<LinearLayout>(R.id.ORDER_ROOT_LAYOUT)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            try {
                                onClick.invoke(list[adapterPosition])
                            } catch (e: Exception) {
                            }
                        }
                    })
                itemView.findViewById<ImageView>(R.id.BASKET_BUTTON)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            try {
                                onBasketClick.invoke(list[adapterPosition])
                            } catch (e: Exception) {
                            }
                        }
                    })
                itemView.findViewById<ImageView>(R.id.COMPARE_BUTTON)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            try {
                                onCompareClick.invoke(list[adapterPosition])
                            } catch (e: Exception) {
                            }
                        }
                    })
                itemView.findViewById<ImageView>(R.id.FAVORITE_BUTTON)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            try {
                                onFavoriteClick.invoke(list[adapterPosition])
                            } catch (e: Exception) {
                            }
                        }
                    })
            } catch (e: Exception) {
            }
        }

        /**
         * The URL is a plain concatenation of baseUrl and source with no separator added; the
         * placeholder shows until the image loads, and dontAnimate turns off the transition.
         */
        private fun loadImg(
            iv: ImageView,
            context: Context,
            source: String,
            baseUrl: String
        ) {
            Glide.with(context)
                .load(baseUrl + source)
                .apply(
                    RequestOptions().placeholder(R.drawable.image_banner)
                        .dontAnimate()
                )
                .into(iv)
        }

        /**
         * Resets all five stars to the empty icon, so a recycled holder keeps no filled stars from
         * the row it showed before.
         */
        private fun setDefaultRating() {
            containerView.findViewById<ImageView>(R.id.STAR_1)
                .setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.STAR_2)
                .setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.STAR_3)
                .setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.STAR_4)
                .setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.STAR_5)
                .setImageResource(R.drawable.ic_star_gold)
        }

        /**
         * Fills the first notFullRate stars, for example 3 gives stars 1 to 3 full and stars 4 and
         * 5 empty; values above 5 fill all five, and zero or a negative value leaves the range
         * 1..n empty.
         */
        private fun setRating(notFullRate: Int) {
            setDefaultRating()
            for (i in 1..notFullRate) {
                when (i) {
                    1 -> containerView.findViewById<ImageView>(R.id.STAR_1)
                        .setImageResource(R.drawable.ic_star_full_gold)
                    2 -> containerView.findViewById<ImageView>(R.id.STAR_2)
                        .setImageResource(R.drawable.ic_star_full_gold)
                    3 -> containerView.findViewById<ImageView>(R.id.STAR_3)
                        .setImageResource(R.drawable.ic_star_full_gold)
                    4 -> containerView.findViewById<ImageView>(R.id.STAR_4)
                        .setImageResource(R.drawable.ic_star_full_gold)
                    5 -> containerView.findViewById<ImageView>(R.id.STAR_5)
                        .setImageResource(R.drawable.ic_star_full_gold)
                }
            }
        }

        /**
         * The picture is force-unwrapped, so an item with a null picture throws here.
         */
        override fun bind(pos: Int) {
            val img = containerView.findViewById<ImageView>(R.id.ORDER_IMAGE)
            loadImg(
                img,
                img.context,
                list[pos].picture!!,
                baseURL
            )
            val absent = containerView.findViewById<TextView>(R.id.ABSENT_TEXT_VIEW)
            // Stock status sets both the wording and the colour, green for in stock and red
            // otherwise.
            if (list[pos].instock) {
                absent.text = itemView.resources.getString(R.string.in_stock_text)
                absent.setTextColor(itemView.resources.getColor(R.color.colorTextGreen))
            } else {
                absent.text = itemView.resources.getString(R.string.not_in_stock_text)
                absent.setTextColor(itemView.resources.getColor(R.color.colorRed))
            }
            // A rating of 0 hides the star row and shows the no-rating text in its place.
            if (list[pos].rating != 0) {
                containerView.findViewById<LinearLayout>(R.id.RATING_LAYOUT).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.NO_RATING_TEXTVIEW).visibility = View.GONE
                setRating(list[pos].rating)
            } else {
                containerView.findViewById<LinearLayout>(R.id.RATING_LAYOUT).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.NO_RATING_TEXTVIEW).visibility = View.VISIBLE
            }
            // A null label list becomes an empty one, and each bind builds a fresh layout manager
            // and adapter for the label strip.
            val labels = list[pos].label ?: ArrayList()
            val manager = FlexboxLayoutManager(itemView.context)
            manager.setFlexDirection(0)
            manager.setFlexWrap(0)
            containerView.findViewById<RecyclerView>(R.id.ITEMS_RECYCLER_VIEW).layoutManager =
                manager
            containerView.findViewById<RecyclerView>(R.id.ITEMS_RECYCLER_VIEW).adapter =
                ActionItemMainAdapter(
                    ShildikiMapper.map(labels)
                ) { }
            val oldPrice = list[pos].oldPrice
            // A null or zero old price makes the view INVISIBLE rather than GONE, so it still
            // takes up its space and the card layout does not shift.
            if (oldPrice == null || oldPrice.toDouble() == 0.0) {
                containerView.findViewById<TextView>(R.id.OLD_PRICE_TEXT_VIEW).visibility =
                    View.INVISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.OLD_PRICE_TEXT_VIEW).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.OLD_PRICE_TEXT_VIEW).text =
                    UiUtils.formatDouble(oldPrice.toDouble()) + " ₽/" + list[pos].measure
                // The strike-through flag is added with a bitwise or, so the existing paint flags
                // stay set.
                containerView.findViewById<TextView>(R.id.OLD_PRICE_TEXT_VIEW).paintFlags =
                    containerView.findViewById<TextView>(R.id.OLD_PRICE_TEXT_VIEW).paintFlags or
                            Paint.STRIKE_THRU_TEXT_FLAG
            }
            containerView.findViewById<TextView>(R.id.DESCRIPTION_TEXT_VIEW).text =
                list[pos].name
            // The current price is formatted by UiUtils.formatDouble and followed by the rouble
            // sign and the item's unit of measure.
            containerView.findViewById<TextView>(R.id.NEW_PRICE_TEXT_VIEW).text =
                UiUtils.formatDouble(list[pos].price) + " ₽/" + list[pos].measure
            if (localResources != null) {
                // The bonus count is used twice, once to pick the plural form and once as the
                // number shown in the text.
                containerView.findViewById<TextView>(R.id.BONUSES_TEXT_VIEW).text =
                    localResources.getQuantityString(
                        R.plurals.bonus_order_plurals,
                        list[pos].bonus,
                        list[pos].bonus
                    )
            }
            containerView.findViewById<TextView>(R.id.CODE_TEXT_VIEW).text =
                "Код: " + list[pos].article
            // Each checkbox's enabled state reflects whether the item's id is in the matching
            // list, which is why the update methods change a list before they notify its rows.
            containerView.findViewById<CheckBox>(R.id.ORDER_CHECKBOX).isEnabled =
                basketList.contains(list[pos].id)
            containerView.findViewById<CheckBox>(R.id.COMPARE_CHECKBOX).isEnabled =
                compareList.contains(list[pos].id)
            containerView.findViewById<CheckBox>(R.id.FAVORITE_CHECKBOX).isEnabled =
                favoriteList.contains(list[pos].id)
        }
    }
}
