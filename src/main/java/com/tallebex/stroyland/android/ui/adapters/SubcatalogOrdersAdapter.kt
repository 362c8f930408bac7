/*
 * Backs a paged product list in a RecyclerView, where each row is a UiSubcatalogOrder and its
 * itemPaginationType picks a header, banner carousel, product card, loading row or error row.
 * getItemViewType maps that type to a layout id, and createViewHolder maps the layout id to one of
 * the inner holders. Paging runs as a loop. When the last product card binds, addElements appends
 * a loading row and calls onLoadData. The caller then answers with onNewDataReceived or showError,
 * which replace the footer with new products or with an error row that has a retry button. The
 * basket, compare and favourite id lists are shared state read at bind time, and the update and
 * clearAll methods keep them in step while redrawing only the rows whose ids changed.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import com.asksira.loopingviewpager.LoopingViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.drawable.ScalingUtils
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.adapters.view_pager.DemoInfiniteAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.ViewExtensions
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.views.AddBasketButtonView
import com.tallebex.stroyland.android.views.FavouriteButtonView
import com.tallebex.stroyland.android.views.RatingView
import com.tallebex.stroyland.android.views.TypePriceView
import com.rd.PageIndicatorView
import kotlinx.android.extensions.LayoutContainer

/**
 * The three id lists are held by reference and are cleared and refilled in place, so a caller
 * holding the same list object sees every change. recyclerView is kept so footer rows can be
 * inserted through post.
 */
class SubcatalogOrdersAdapter(
        list: MutableList<UiSubcatalogOrder>,
        var basketList: MutableList<Int>,
        var compareList: MutableList<Int>,
        var favoriteList: MutableList<Int>,
        var banners: ArrayList<UiHeaderBanner>,
        val imageWidth: Int,
        private var recyclerView: RecyclerView,
        var onLoadData: (Boolean) -> Unit = { },
        var onClick: (UiSubcatalogOrder) -> Unit = { },
        val onBasketClick: (UiSubcatalogOrder) -> Unit = { },
        val onBasketDeleteClick: (UiSubcatalogOrder) -> Unit = { },
        val onCompareClick: (UiSubcatalogOrder) -> Unit = { },
        val onFavoriteClick: (UiSubcatalogOrder) -> Unit = { },
        val onFilterClick: () -> Unit = { },
        val onBannerClick: (UiHeaderBanner) -> Unit = { },
        val categoryName: String = "",
        val localResources: Resources?,
        private val scaleType: ScalingUtils.ScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
) : BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(list) {

    // Set true by onNewDataReceived once the last page arrives; while it is true, addElements adds
    // no loading row. onListRefresh resets it.
    var endOfList = false
    // Set by onListRefresh so that the next onNewDataReceived first calls the base clear(),
    // dropping any rows that appeared between the refresh and the first page.
    private var isLoadingStarted = false
    // Counts every row, including the header, banner and footer rows, not only products.
    val itemListCount: Int
        get() = list.size

    // Any layout id not listed falls back to a product card holder.
    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder = when (layoutId) {
        R.layout.item_catalog_order -> ActionViewHolder(view, scaleType)
        R.layout.item_catalog_banner -> BannerViewHolder(view)
        R.layout.item_header_sub_catalog_order -> HeaderViewHolder(view)
        R.layout.list_item_loading -> LoadingViewHolder(view)
        R.layout.item_list_error -> ErrorViewHolder(view)
        else -> ActionViewHolder(view, scaleType)
    }

    // The when has no else branch, so it must cover every HomeItemType; a new type needs a layout
    // here and a holder in createViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when (list[position].itemPaginationType) {
            AppConstants.HomeItemType.MAIN_ITEM -> R.layout.item_catalog_order
            AppConstants.HomeItemType.BANNER_ITEM -> R.layout.item_catalog_banner
            AppConstants.HomeItemType.HEADER_ITEM -> R.layout.item_header_sub_catalog_order
            AppConstants.HomeItemType.LOADING_ITEM -> R.layout.list_item_loading
            AppConstants.HomeItemType.ERROR_ITEM -> R.layout.item_list_error
        }
    }

    // contains compares by equals on UiSubcatalogOrder, so an item a page repeats is shown only
    // once. Each contains is a linear scan, so adding n items to m rows costs about n×m
    // comparisons.
    override fun addAll(addIterator: Iterator<UiSubcatalogOrder>) {
        while (addIterator.hasNext()) {
            val newItem = addIterator.next()
            if (!list.contains(newItem)) {
                list.add(newItem)
            }
        }
        notifyDataSetChanged()
    }

    // Example: pageNumber 3 with pageCount 3 sets endOfList, so reaching the bottom again adds no
    // loading row and onLoadData receives true.
    fun onNewDataReceived(responseList: ArrayList<UiSubcatalogOrder>, pageNumber: Int, pageCount: Int) {
        if (isLoadingStarted) {
            clear()
            isLoadingStarted = false
        }
        // Must run before the append, otherwise the new products would land below the spinner row.
        hideLoading()
        endOfList = pageNumber == pageCount
        // Puts the header at index 0 if it is absent. No notify is needed here because addAll ends
        // with notifyDataSetChanged.
        addHeader()
        // Iterates over a copy, so the caller's responseList is never walked directly.
        addAll(ArrayList(responseList).iterator())
    }

    // Empties the rows at once and arms isLoadingStarted, so the first page after a refresh starts
    // from a cleared list. endOfList is reset so paging can run again.
    fun onListRefresh() {
        list.clear()
        notifyDataSetChanged()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    // Reached from the last product card's bind and from the retry button. onLoadData runs even at
    // the end of the list; it then gets true, so the caller can tell that no more pages exist.
    fun addElements() {
        if (!endOfList) showLoading()
        onLoadData(endOfList)
    }

    // Product card. Each bind sets every view state from the item and the shared id lists, because
    // recycled holders would otherwise keep the previous item's state.
    inner class ActionViewHolder(view: View, private val scaleType: ScalingUtils.ScaleType) : BaseViewHolder(view), LayoutContainer {

        /**
         * Read once when the holder is created; each image URL is this prefix joined to the item's
         * picture path.
         */
        private val baseURL = PaperPref.baseUrl

        override val containerView: View
            get() = itemView

        /**
         * Listeners read adapterPosition at click time rather than the bound position, so they
         * follow later inserts and removals. A stale position makes the list lookup throw; the
         * exception goes to Timber.e and the click is dropped.
         */
        init {
            // If a view is missing, the typed findViewById returns null and the call on it throws.
            // The outer catch logs the error, and the listeners after that point stay unset.
            try {
                itemView.findViewById<ConstraintLayout>(R.id.itemCatalogOrder).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onClick(list[adapterPosition])
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                })
                itemView.findViewById<AddBasketButtonView>(R.id.addButton).setButtonDeleteClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onBasketDeleteClick(list[adapterPosition])
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                })
                itemView.findViewById<AddBasketButtonView>(R.id.addButton).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onBasketClick(list[adapterPosition])
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                })

                itemView.findViewById<FavouriteButtonView>(R.id.btn_favourite).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onFavoriteClick(list[adapterPosition])
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                })

            } catch (e: Exception) {
                Timber.e(e)
            }

        }

        override fun bind(pos: Int) {
            // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk. The placeholder
            // shows until the image loads, and dontAnimate skips the transition when a recycled
            // card gets a new picture.
            Glide.with(itemView.context).load(baseURL + list[pos].picture)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.image_banner)
                            .centerInside()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(containerView!!.findViewById<ImageView>(R.id.imagePicture))

            // Badge precedence: low price beats fixed price, and the bonus badge shows only when
            // neither flag is set. An item with both isLowPrice and fixPrice shows LOW_PRICE.
            if (list[pos].isLowPrice) {
                containerView!!.findViewById<TypePriceView>(R.id.typePriceView)
                        .type = TypePriceView.PriceType.LOW_PRICE
            } else if (list[pos].fixPrice) {
                containerView!!.findViewById<TypePriceView>(R.id.typePriceView)
                        .type = TypePriceView.PriceType.FIXED_PRICE
            } else {
                containerView!!.findViewById<TypePriceView>(R.id.typePriceView)
                        .bonus = list[pos].bonus
                containerView!!.findViewById<TypePriceView>(R.id.typePriceView)
                        .type = TypePriceView.PriceType.BONUSES
            }

            // A discount of 15 shows "-15%". Zero or a negative value hides the badge with gone,
            // which also removes its space.
            if (list[pos].discount > 0) {
                containerView!!.findViewById<TextView>(R.id.tv_sale).text = "-${list[pos].discount}%"
                ViewExtensions.visible(containerView!!.findViewById<TextView>(R.id.tv_sale))
            } else {
                ViewExtensions.gone(containerView!!.findViewById<TextView>(R.id.tv_sale))
            }

            containerView!!.findViewById<TextView>(R.id.tv_order_description).text = list[pos].name
            containerView!!.findViewById<RatingView>(R.id.ratingView).rating = list[pos].rating
            // Fills the comment_count string resource with ratingCount as its argument.
            containerView!!.findViewById<TextView>(R.id.tv_comment_count).text = containerView?.resources?.getString(R.string.comment_count, list[pos].ratingCount)
            containerView!!.findViewById<TextView>(R.id.tv_price).text = UiUtils.formatDouble(list[pos].price)
            // Unit label built from measure; a measure of "kg" gives "₽/kg.".
            containerView!!.findViewById<TextView>(R.id.tv_code_price).text = "₽/${list[pos].measure}."

            // Both null and 0.0 mean no old price. invisible, unlike gone, keeps the view's space
            // in the card.
            if (list[pos].oldPrice != null && list[pos].oldPrice != 0.0) {
                ViewExtensions.visible(containerView!!.findViewById<TextView>(R.id.tv_old_price))
                val price = UiUtils.formatDouble(list[pos].oldPrice!!.toDouble())
                val priceString = "$price ₽/${list[pos].measure}."
                val spanString = SpannableString(priceString)
                // The strike covers only the number. If formatDouble returns "1200", the text is
                // "1200 ₽/kg." and the span runs from 0 to 4, leaving the unit plain.
                spanString.setSpan(StrikethroughSpan(), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                containerView!!.findViewById<TextView>(R.id.tv_old_price).text = spanString
            } else {
                ViewExtensions.invisible(containerView!!.findViewById<TextView>(R.id.tv_old_price))
            }

            // An item in the basket hides the favourite button and switches the add button to its
            // in-basket state. Both branches set both views so a recycled card carries nothing
            // over.
            if (basketList.contains(list[pos].id)) {
                ViewExtensions.gone(containerView!!.findViewById<FavouriteButtonView>(R.id.btn_favourite))
                containerView!!.findViewById<AddBasketButtonView>(R.id.addButton).setInTheBasket(true)
            } else {
                containerView!!.findViewById<AddBasketButtonView>(R.id.addButton).setInTheBasket(false)
                ViewExtensions.visible(containerView!!.findViewById<FavouriteButtonView>(R.id.btn_favourite))
            }

            // Set on every bind, even while the button is hidden, so it is already correct when
            // the item leaves the basket.
            containerView!!.findViewById<FavouriteButtonView>(R.id.btn_favourite).setFavourite(favoriteList.contains(list[pos].id))

            // itemCount is the whole adapter size, so this fires only when the product card is the
            // very last row. Once a loading or error footer ends the list, the checks prevent a
            // second request.
            if ((pos == itemCount - 1) && !isLoading() && !isError()) {
                addElements()
            }
        }
    }

    // Shows categoryName, which is fixed at construction, and forwards taps on the filter icon to
    // onFilterClick.
    inner class HeaderViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            itemView.findViewById<ImageView>(R.id.filter).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onFilterClick()
                }
            })
        }

        override fun bind(pos: Int) {
            containerView!!.findViewById<TextView>(R.id.tv_sub_catalog_title).text = categoryName
        }
    }

    inner class LoadingViewHolder(view: View) : BaseViewHolder(view), BaseLoaderAdapter {
        override fun bind(pos: Int) {
            itemView.context
        }
    }

    // Error footer. Retry calls addElements, which swaps this row for a loading row and asks for
    // the page again.
    inner class ErrorViewHolder(view: View) : BaseViewHolder(view), BaseErrorAdapter {
        override fun bind(pos: Int) {
            // The listener is set again on every bind; setting it replaces the previous one.
            containerView!!.findViewById<Button>(R.id.retry_button).setOnClickListener { addElements() }
        }
    }

    // Builds a new DemoInfiniteAdapter from the current banners on every bind, so a rebind after
    // updateBannersItem shows the new set.
    inner class BannerViewHolder(view: View) : BaseViewHolder(view), BaseLoaderAdapter {
        override fun bind(pos: Int) {
            containerView!!.findViewById<LoopingViewPager>(R.id.vp_catalog_banners).setPageMargin(DisplayUtils.instance.dpToPx(15))

            val adapter = DemoInfiniteAdapter(itemView.context, banners, true) { onBannerClick(it) }

            containerView!!.findViewById<LoopingViewPager>(R.id.vp_catalog_banners).adapter = adapter

            // The indicator count is read from the pager after the adapter is attached.
            containerView!!.findViewById<PageIndicatorView>(R.id.pageIndicatorView).count = containerView!!.findViewById<LoopingViewPager>(R.id.vp_catalog_banners).indicatorCount

            containerView!!.findViewById<LoopingViewPager>(R.id.vp_catalog_banners).setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {
                override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {

                }

                override fun onIndicatorPageChange(newIndicatorPosition: Int) {
                    // The null check skips the update when the layout has no indicator view.
                    if (containerView!!.findViewById<PageIndicatorView>(R.id.pageIndicatorView) != null) {
                        containerView!!.findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection = newIndicatorPosition
                    }
                }

            })
        }
    }

    // Index 1 puts the banner right below the header, so the list needs at least one row for the
    // insert to be valid. The condition holds only when no banner row exists, so repeated calls
    // add one banner.
    private fun addBanners() {
        val banner = list.firstOrNull { it.itemPaginationType == AppConstants.HomeItemType.BANNER_ITEM }
        if (!(banner != null && list.indexOf(banner) != -1)) {
            list.add(1, UiSubcatalogOrder(itemPaginationType = AppConstants.HomeItemType.BANNER_ITEM))
            notifyDataSetChanged()
        }
    }

    // Index 0 keeps the header first. The condition holds only when no header row exists, so each
    // page adds at most one.
    private fun addHeader() {
        val header = list.firstOrNull { it.itemPaginationType == AppConstants.HomeItemType.HEADER_ITEM }
        if (!(header != null && list.indexOf(header) != -1)) {
            list.add(0, UiSubcatalogOrder(itemPaginationType = AppConstants.HomeItemType.HEADER_ITEM))
        }
    }

    // Called by the owner when a page load fails. It removes a spinner row that ends the list,
    // then adds an error row unless one is already last.
    fun showError() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isError()) {
            val newItem = UiSubcatalogOrder()
            newItem.itemPaginationType = AppConstants.HomeItemType.ERROR_ITEM
            addItem(newItem)
        }
    }

    // Mirror of showError: it swaps a trailing error row for a loading row, adding it only if no
    // loading row is already last.
    private fun showLoading() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isLoading()) {
            val newItem = UiSubcatalogOrder()
            newItem.itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM
            addItem(newItem)
        }
    }

    // Removes the error row only when it is the last row; an error row elsewhere is left in place.
    private fun hideError() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    // Same as hideError, for a trailing loading row.
    private fun hideLoading() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    // The insert is posted because showLoading can be reached from bind, while RecyclerView is
    // laying out and rejects adapter changes. Checks made before the post runs still see the old
    // last row. Only an added error row leads to the smoothScrollToPosition call with the last index.
    private fun addItem(newItem: UiSubcatalogOrder) {
        recyclerView.post {
            add(newItem)
            if (isError()) recyclerView.smoothScrollToPosition(itemCount - 1)
        }
    }

    private fun isError(index: Int): Boolean = try {
        list[index].itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
    } catch (e: NoSuchElementException) {
        false
    } catch (e: IndexOutOfBoundsException) {
        false
    }

    // Checks only the last row; an empty list gives false.
    fun isError(): Boolean = try {
        list.last().itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
    } catch (e: NoSuchElementException) {
        false
    }

    // Checks only the last row, the same way as isError; an empty list gives false.
    private fun isLoading(): Boolean = try {
        list.last().itemPaginationType == AppConstants.HomeItemType.LOADING_ITEM
    } catch (e: NoSuchElementException) {
        false
    }

    // Only ids that were added or removed are redrawn
    fun updateBasketImage(basketCollection: List<Int>) {
        // When the list grew, the diff holds the added ids; otherwise it holds the removed ids.
        // Example: old [1,2] and new [1,2,5] give diff [5]; old [1,2,5] and new [1,5] give diff
        // [2]. Only the first row with that id is redrawn.
        val diffList: List<Int> = if (basketCollection.size > basketList.size) {
            basketCollection.filter { !basketList.contains(it) }.toList()
        } else {
            basketList.filter { !basketCollection.contains(it) }.toList()
        }
        // The list is refilled before notifying, so the redrawn rows read the new contents when
        // they bind.
        basketList.clear()
        basketList.addAll(basketCollection)
        diffList.forEach { itemNumber ->
            list.indexOfFirst { it.id == itemNumber }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }

    // Same add-or-remove diff as updateBasketImage, applied to compareList.
    fun updateCompareImage(compareCollection: List<Int>) {
        val diffList: List<Int> = if (compareCollection.size > compareList.size) {
            compareCollection.filter { !compareList.contains(it) }.toList()
        } else {
            compareList.filter { !compareCollection.contains(it) }.toList()
        }
        compareList.clear()
        compareList.addAll(compareCollection)
        diffList.forEach { itemNumber ->
            list.indexOfFirst { it.id == itemNumber }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }

    // Same diff, applied to favoriteList; the redrawn rows pick up the new favourite state in
    // bind.
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        val diffList: List<Int> = if (favoriteCollection.size > favoriteList.size) {
            favoriteCollection.filter { !favoriteList.contains(it) }.toList()
        } else {
            favoriteList.filter { !favoriteCollection.contains(it) }.toList()
        }
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)
        diffList.forEach { itemNumber ->
            list.indexOfFirst { it.id == itemNumber }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }


    // An empty list leaves the old banners in place and adds no banner row.
    fun updateBannersItem(listBanners: ArrayList<UiHeaderBanner>) {
        if (listBanners.isEmpty()) return
        banners = listBanners
        addBanners()
    }

    // pos must be a valid index, or removeAt throws. notifyItemRemoved shifts the later rows
    // without a full rebind, and their click handlers follow because they read adapterPosition.
    fun removeItemAtPosition(pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    // Notifying before clear is safe because notifyItemChanged only schedules a rebind. The rebind
    // runs after the list is emptied, so those cards draw as not in the basket.
    fun clearAllBasketItems() {
        basketList.forEach { itemNumber ->
            list.indexOfFirst { it.id == itemNumber }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
        basketList.clear()
    }

    // Same order as clearAllBasketItems: the affected rows rebind after the list is cleared, so
    // their favourite marks turn off.
    fun clearAllFavoriteItems() {
        favoriteList.forEach { itemNumber ->
            list.indexOfFirst { it.id == itemNumber }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
        favoriteList.clear()
    }

    // Same notify-then-clear order, applied to compareList.
    fun clearAllCompareItems() {
        compareList.forEach { itemNumber ->
            list.indexOfFirst { it.id == itemNumber }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
        compareList.clear()
    }
}
