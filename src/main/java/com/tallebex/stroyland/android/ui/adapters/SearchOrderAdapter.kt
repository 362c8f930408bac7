/*
 * Backs a paged RecyclerView of UiSubcatalogOrder rows, where a trailing row whose
 * itemPaginationType is LOADING_ITEM or ERROR_ITEM stands for the spinner or the retry prompt.
 * Binding the last real row calls addElements, which appends a loading row and calls onLoadData;
 * the caller answers with onNewDataReceived, which drops the loading row and appends the page, or
 * with showError. onListRefresh empties the list and sets a flag so the first page after it
 * replaces whatever is there. The shared basketList, compareList and favoriteList of ids decide
 * each row's checkbox and tints, and the update and clear methods change them and redraw only the
 * rows involved.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_list_error.*
import kotlinx.android.synthetic.main.item_search_order.*
import kotlinx.android.synthetic.main.item_search_order.view.*

class SearchOrderAdapter(list: MutableList<UiSubcatalogOrder>,
                         var basketList: MutableList<Int>,
                         var compareList: MutableList<Int>,
                         var favoriteList: MutableList<Int>,
                         val imageWidth: Int,
                         private var recyclerView: RecyclerView,
                         var onLoadData: (endOfList: Boolean) -> Unit = {},
                         var onClick: (UiSubcatalogOrder) -> Unit = {},
                         val onBasketClick: (UiSubcatalogOrder) -> Unit = {},
                         val onCompareClick: (UiSubcatalogOrder) -> Unit = {},
                         val onFavoriteClick: (UiSubcatalogOrder) -> Unit = {}
) : BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(list) {

    // Set by onNewDataReceived and reset by onListRefresh; while true, addElements shows no
    // loading row.
    var endOfList = false
    // True only between onListRefresh and the next onNewDataReceived, which then clears the list
    // before adding the page.
    private var isLoadingStarted = false

    // Counts the loading and error rows as well, because it is the raw list size.
    val itemListCount: Int
        get() = list.size

    // Layout ids serve as view types, and createViewHolder maps the same ids back to holders. Any
    // other pagination type gets the error layout.
    override fun getItemViewType(position: Int): Int {
        return when (list[position].itemPaginationType) {
            HomeItemType.MAIN_ITEM -> R.layout.item_search_order
            HomeItemType.LOADING_ITEM -> R.layout.list_item_loading
            HomeItemType.ERROR_ITEM -> R.layout.item_list_error
            else -> {R.layout.item_list_error}
        }
    }

    // Looks only at the last row. An empty list makes last() throw, and that is reported as false.
    val isError: Boolean
        get() {
            return try {
                list.last().itemPaginationType == HomeItemType.ERROR_ITEM
            } catch (e: NoSuchElementException) {
                false
            }
        }

    // An unknown layout id falls back to a product-row holder.
    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        return when (layoutId) {
            R.layout.item_search_order -> ActionViewHolder(view)
            R.layout.list_item_loading -> LoadingViewHolder(view)
            R.layout.item_list_error -> ErrorViewHolder(view)
            else -> {
                ActionViewHolder(view)
            }
        }
    }

    // The loading row is removed before the page is appended, so new items follow the real rows
    // and not the spinner.
    fun onNewDataReceived(responseList: ArrayList<UiSubcatalogOrder>, pageSize: Int) {
        if (isLoadingStarted)
        {
            clear()
            isLoadingStarted = false
        }
        hideLoading()
        // The page size and an empty page are the end-of-list signals. With pageSize 20, a 20-item
        // page means more may follow, and a 15-item page marks the end. pageSize must be nonzero,
        // or the remainder throws.
        this.endOfList = responseList.isEmpty() || responseList.size % pageSize != 0
        addAll(responseList.iterator())
    }

    // Items already in the list, by equals, are skipped, so a repeated page adds nothing. The
    // whole list is then redrawn.
    override fun addAll(addIterator: Iterator<UiSubcatalogOrder>) {
        while (addIterator.hasNext()) {
            val item = addIterator.next()
            if (!list.contains(item))
                list.add(item)
        }
        notifyDataSetChanged()
    }

    private fun isLoading(): Boolean {
        return try {
            list.last().itemPaginationType == HomeItemType.LOADING_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    // An index outside the list gives false instead of throwing.
    private fun isError(i: Int): Boolean {
        return try {
            list[i].itemPaginationType == HomeItemType.ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        } catch (e: IndexOutOfBoundsException) {
            false
        }
    }

    // Replaces a trailing loading row with an error row. The isError check keeps a second error
    // row from being queued when one is already last.
    fun showError() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
                //do nothing
            }
        }
        if (!isError) {
            val uiSubcatalogOrder = UiSubcatalogOrder()
            uiSubcatalogOrder.itemPaginationType = HomeItemType.ERROR_ITEM
            addItem(uiSubcatalogOrder)
        }
    }

    // onLoadData is called even at the end of the list, with endOfList passed, so the caller
    // decides whether to fetch.
    fun addElements() {
        if (!endOfList)
            showLoading()
        onLoadData(endOfList)
    }

    // Resets the paging flags so that the next bind of the last row can start loading again.
    fun onListRefresh() {
        list.clear()
        notifyDataSetChanged()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    // Replaces a trailing error row with a loading row, so retrying swaps the error row for the
    // spinner rather than stacking both.
    private fun showLoading() {
        if (isError) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
                //do nothing
            }
        }
        if (!isLoading()) {
            val uiSubcatalogOrder = UiSubcatalogOrder()
            uiSubcatalogOrder.itemPaginationType = HomeItemType.LOADING_ITEM
            addItem(uiSubcatalogOrder)
        }
    }

    private fun hideLoading() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
                //do nothing
            }
        }
    }

    private fun hideError() {
        if (isError) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
                //do nothing
            }
        }
    }

    // The add runs in recyclerView.post because addElements is reached from bind, and changing the
    // adapter during a layout pass is refused by RecyclerView. If the row now last is an error
    // row, the list scrolls to it so that it can be seen.
    private fun addItem(item: UiSubcatalogOrder) {
        recyclerView.post {
            add(item)
            if (isError)
                recyclerView.smoothScrollToPosition(itemCount - 1)
        }
    }

    // The image URL is the base URL from PaperCache with the relative link appended.
    // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk rather than the resized
    // result.
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {

        Glide
            .with(context)
            .load(PaperCache.instance.getUrl() + currentImageLink)
            .apply(RequestOptions()
                .placeholder(R.drawable.image_banner)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA))
            .into(avatar)
    }

    // Listeners are set once per holder in init and read adapterPosition when clicked, so a click
    // follows the row the holder shows at that moment. The image width is fixed to imageWidth
    // here, once per holder.
    inner class ActionViewHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {
        init {

            var layoutParams = item_order_image.layoutParams

            layoutParams.width = imageWidth

            item_order_image.layoutParams = layoutParams

            li_info.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })

            item_order_basket.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                }
            })

            compare_order_image.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                }
            })

            favorite_image.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                }
            })
        }

        /**
         * picture must be non-null, or the !! throws during binding. A row whose id is in
         * compareList or favoriteList gets the accent tint, and any other row gets black.
         */
        override fun bind(pos: Int) {

            loadImg(subcatalog_order_image, subcatalog_order_image.context, list[pos].picture!!)

            subcatalog_action_order_description.text = list[pos].name

            subcatalog_order_checkbox.isEnabled = basketList.contains(list[pos].id)

            if (compareList.contains(list[pos].id)) {
                compare_order_image.setColorFilter(ContextCompat.getColor(containerView.compare_order_image.context, R.color.colorAccent))
            } else {
                compare_order_image.setColorFilter(ContextCompat.getColor(containerView.compare_order_image.context, R.color.colorBlack))
            }

            if (favoriteList.contains(list[pos].id)) {
                favorite_image.setColorFilter(ContextCompat.getColor(containerView.favorite_image.context, R.color.colorAccent))
            } else {
                favorite_image.setColorFilter(ContextCompat.getColor(containerView.favorite_image.context, R.color.colorBlack))
            }

            // Reaching the last row while no loading or error row trails it is the trigger for
            // fetching the next page.
            if (pos == itemCount - 1 && !isLoading() && !isError) {
                addElements()
            }
        }
    }

    inner class LoadingViewHolder(view: View) : BaseViewHolder(view), BaseLoaderAdapter {
        override fun bind(pos: Int) {
            itemView.context
        }
    }

    // Retry goes through addElements, which replaces the error row with a loading row and calls
    // onLoadData again.
    inner class ErrorViewHolder(view: View) : BaseViewHolder(view), BaseErrorAdapter {
        override fun bind(pos: Int) {
            retry_button.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    addElements()
                }

            })
        }
    }

    // pos must be a valid index into list. Only that one removal is announced, so later rows shift
    // without a full redraw.
    fun removeItemAtPosition(pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    // Rows are only marked changed here and rebind on a later layout pass, after basketList is
    // empty, so they draw as not in the basket. For each id, only the first row carrying it is
    // marked, because of the break.
    fun clearAllBasketItems() {
        basketList.forEach {
            var pos: Int
            loop@ for (index in list) {
                if (index.id == it) {
                    pos = list.indexOf(index)
                    if (pos >= 0) {
                        notifyItemChanged(pos)
                    }
                    break@loop
                }
            }
        }
        basketList.clear()
    }

    // Works the same way as clearAllBasketItems, for compare tints.
    fun clearAllCompareItems() {
        compareList.forEach {
            var pos: Int
            loop@ for (index in list) {
                if (index.id == it) {
                    pos = list.indexOf(index)
                    if (pos >= 0) {
                        notifyItemChanged(pos)
                    }
                    break@loop
                }
            }
        }
        compareList.clear()
    }

    // Works the same way as clearAllBasketItems, for favorite tints.
    fun clearAllFavoriteItems() {
        favoriteList.forEach {
            var pos: Int
            loop@ for (index in list) {
                if (index.id == it) {
                    pos = list.indexOf(index)
                    if (pos >= 0) {
                        notifyItemChanged(pos)
                    }
                    break@loop
                }
            }
        }
        favoriteList.clear()
    }

    // The list that grew decides the direction. Old [1,2] and new [1,2,3] give changed [3]; old
    // [1,2,3] and new [1,3] give [2]. With equal sizes, only old ids missing from the new list are
    // counted: old [1,2] and new [1,3] give [2].
    fun updateBasketImage(basketCollection: List<Int>) {
        // only ids that were added or removed need a redraw
        val changedItems = mutableListOf<Int>()
        if (basketCollection.size - basketList.size > 0) {
            changedItems.addAll(
                basketCollection.minus(basketList).toList()
            )
        }
        else {
            changedItems.addAll(
                basketList.minus(basketCollection)
            )
        }
        basketList.clear()
        basketList.addAll(basketCollection)
            changedItems.forEach {
            var pos: Int
            loop@ for (index in list) {
                if (index.id == it) {
                    pos = list.indexOf(index)
                    if (pos >= 0) {
                        notifyItemChanged(pos)
                    }
                    break@loop
                }
            }
        }
    }

    // Works the same way as updateBasketImage, for compareList, and redraws the first row for each
    // changed id.
    fun updateCompareImage(compareCollection: List<Int>) {
        // only ids that were added or removed need a redraw
        val changedItems = mutableListOf<Int>()
        if (compareCollection.size - compareList.size > 0) {
            changedItems.addAll(
                compareCollection.minus(compareList).toList()
            )
        }
        else {
            changedItems.addAll(
                compareList.minus(compareCollection)
            )
        }
        compareList.clear()
        compareList.addAll(compareCollection)
            changedItems.forEach {
            var pos: Int
            loop@ for (index in list) {
                if (index.id == it) {
                    pos = list.indexOf(index)
                    if (pos >= 0) {
                        notifyItemChanged(pos)
                    }
                    break@loop
                }
            }
        }
    }

    // Works the same way as updateBasketImage, for favoriteList, and redraws the first row for
    // each changed id.
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        // only ids that were added or removed need a redraw
        val changedItems = mutableListOf<Int>()
        if (favoriteCollection.size - favoriteList.size > 0) {
            changedItems.addAll(
                favoriteCollection.minus(favoriteList).toList()
            )
        }
        else {
            changedItems.addAll(
                favoriteList.minus(favoriteCollection)
            )
        }
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)
            changedItems.forEach {
            var pos: Int
            loop@ for (index in list) {
                if (index.id == it) {
                    pos = list.indexOf(index)
                    if (pos >= 0) {
                        notifyItemChanged(pos)
                    }
                    break@loop
                }
            }
        }
    }
}
