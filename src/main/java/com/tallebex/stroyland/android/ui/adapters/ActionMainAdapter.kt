/*
 * Feeds a RecyclerView with discounted order items followed by at most one trailing pagination
 * row, which is either a loading spinner or an error row with a retry button. Binding the last
 * real item calls addElements, which appends a loading row unless endOfList is set and then calls
 * onLoadData. The host answers with onNewDataAdded or onNewDataReceived; these drop the trailing
 * row and append only items whose id is not already listed. basketList and favoriteList hold item
 * ids that drive the button states, and their update methods redraw only the rows whose ids
 * changed. onListRefresh sets isLoadingStarted, so the next data delivery clears the list first.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.invisible
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.AddBasketButtonView
import com.tallebex.stroyland.android.views.FavouriteButtonView
import com.tallebex.stroyland.android.views.RatingView
import kotlinx.android.extensions.LayoutContainer

/**
 * basketList is kept by reference and changed in place by clearAllBasketItems and
 * updateBasketImage, so the caller's list sees those changes. recyclerView is used only to post
 * additions and to scroll to an error row.
 */
class ActionMainAdapter(list: List<UiActionOrder>,
                              var basketList: MutableList<Int>,
                              private var recyclerView: RecyclerView,
                              var onLoadData: (noMoreItems: Boolean) -> Unit = { },
                              var onClick: (order: UiActionOrder) -> Unit = { },
                              val onBasketClick: (order: UiActionOrder) -> Unit,
                              val onDeleteBasketClick: (order: UiActionOrder) -> Unit,
                              val onFavouriteClick: (order: UiActionOrder) -> Unit

) : BaseAdapter<UiActionOrder, BaseAdapter.BaseViewHolder>(list) {

    // Set from the page numbers in onNewDataAdded and reset by onListRefresh. While it is true,
    // addElements adds no loading row but still calls onLoadData(true).
    var endOfList: Boolean = false
    // Set by onListRefresh and consumed by the next onNewDataReceived or onNewDataAdded call,
    // which clears the list before appending the new data.
    private var isLoadingStarted: Boolean = false
    // Ids of favourite items. It is replaced wholesale by updateFavoriteImage and read in bind.
    var favoriteList: MutableList<Int> = mutableListOf()

    // Listeners are attached once, when the holder is created. Each one reads
    // list[adapterPosition] at click time, so a recycled holder reports the item it currently
    // shows rather than the item it was created for.
    inner class ActionViewHolder : BaseViewHolder, LayoutContainer {
        constructor(view: View) : super(view) {
            containerView.findViewById<ConstraintLayout>(R.id.action_order_layout)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            onClick.invoke(list[adapterPosition])
                        }
                    })

            // One view carries two listeners: the main click adds the item to the basket, and the
            // view's own delete listener removes it.
            containerView.findViewById<AddBasketButtonView>(R.id.btn_add_basket)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            onBasketClick.invoke(list[adapterPosition])
                        }
                    })
            containerView.findViewById<AddBasketButtonView>(R.id.btn_add_basket)
                    .setButtonDeleteClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            onDeleteBasketClick.invoke(list[adapterPosition])
                        }
                    })

            containerView.findViewById<FavouriteButtonView>(R.id.btn_favourite)
                    .setOnClickListener(object : ThrottledClickListener() {
                        override fun performClick(v: View) {
                            onFavouriteClick.invoke(list[adapterPosition])
                        }
                    })
        }

        override fun bind(pos: Int) {
            val image =
                    containerView.findViewById<ImageView>(R.id.action_order_image)

            loadImg(image, containerView.findViewById<ImageView>(R.id.action_order_image).context, list[pos].picture!!)

            val name = containerView.findViewById<TextView>(R.id.action_order_description)
            name.text = list[pos].name

            containerView.findViewById<RatingView>(R.id.action_order_rating).rating = list[pos].rating
            val comments = containerView.findViewById<TextView>(R.id.tv_comment_count)
            comments.text = containerView.getResources().getString(R.string.comment_count, list[pos].ratingCount)
            val price = containerView.findViewById<TextView>(R.id.tv_price)
            price.text = UiUtils.formatDouble(list[pos].price)

            val units = containerView.findViewById<TextView>(R.id.tv_code_price)
            units.text = "₽/" + list[pos].measure

            // The favourite button is hidden while the item is in the basket. Both this check and
            // the favourite check below match by item id, not by position.
            containerView.findViewById<FavouriteButtonView>(R.id.btn_favourite).visibility = if (basketList.contains(list[pos].id)) View.GONE else View.VISIBLE
            containerView.findViewById<AddBasketButtonView>(R.id.btn_add_basket).setInTheBasket(basketList.contains(list[pos].id))
            containerView.findViewById<FavouriteButtonView>(R.id.btn_favourite).setFavourite(favoriteList.contains(list[pos].id))

            // A null or zero old price hides the old-price view. invisible() is used rather than
            // gone, so the row's layout does not shift.
            val typePriceDiv = list[pos].oldPrice
            if (typePriceDiv != null && typePriceDiv.toDouble() != 0.0) {
                val priceDiv = typePriceDiv.toDouble()
                val priceDivTextView = containerView.findViewById<TextView>(R.id.tv_old_price)
                priceDivTextView.visible()
                val priceDivStr = UiUtils.formatDouble(priceDiv)
                val priceDivStrWithUnits = "$priceDivStr ₽/${list[pos].measure}"
                val spannable = SpannableString(priceDivStrWithUnits)
                // The strike covers only the formatted number and not the " ₽/measure" suffix. For
                // example, if formatDouble gives "1200", the text is "1200 ₽/m" and the span runs
                // from 0 to 4.
                spannable.setSpan(StrikethroughSpan(), 0, priceDivStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                containerView.findViewById<TextView>(R.id.tv_old_price).text = spannable
            } else {
                containerView.findViewById<TextView>(R.id.tv_old_price).invisible()
            }
            // A discount of zero or less hides the sale badge; a discount of 15 shows "-15%".
            if (list[pos].discount > 0) {
                val discountBack =  containerView.findViewById<TextView>(R.id.tv_sale)
                discountBack.text = "-${list[pos].discount}%"
                containerView.findViewById<TextView>(R.id.tv_sale).visible()
            } else {
                containerView.findViewById<TextView>(R.id.tv_sale).invisible()
            }
            // Reaching the last position starts the next page only if the last row is a real item.
            // Once a loading or error row is last, that row is bound by a different holder, so
            // this check does not fire again.
            if (pos == itemCount - 1) {
                if (!isLoading() && !isError()) {
                    addElements()
                }
            }
        }

        override val containerView: View
            get() = itemView
    }

    // The returned view type is a layout id, which createViewHolder maps back to a holder. Any
    // unknown pagination type falls back to the error layout.
    override fun getItemViewType(position: Int): Int {
        return when (list[position].itemPaginationType) {
            AppConstants.HomeItemType.LOADING_ITEM -> R.layout.list_item_loading
            AppConstants.HomeItemType.ERROR_ITEM -> R.layout.item_list_error
            AppConstants.HomeItemType.MAIN_ITEM -> R.layout.item_action_main
            else -> R.layout.item_list_error
        }
    }

    // Removes the last row only if it is a loading row. The catch covers an empty list, where
    // last() throws.
    private fun hideLoading() {
        if (isLoading()) {
            try {
                this.remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    private fun hideError() {
        if (isError()) {
            try {
                this.remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    // Swaps a trailing error row for a loading row. The new row is added through addItem, so it
    // appears only after the posted runnable runs.
    fun showLoading() {
        if (isError()) {
            try {
                this.remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }

        if (!isLoading()) {
            val item = UiActionOrder()
            item.itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM
            addItem(item)
        }
    }

    // Also called from the retry button. With endOfList set, it only notifies the host and shows
    // no spinner.
    fun addElements() {
        if (!endOfList) {
            showLoading()
        }
        onLoadData.invoke(endOfList)
    }

    // Mirrors showLoading: it swaps a trailing loading row for an error row.
    fun showError() {
        if (isLoading()) {
            try {
                this.remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isError()) {
            val item = UiActionOrder()
            item.itemPaginationType = AppConstants.HomeItemType.ERROR_ITEM
            addItem(item)
        }
    }


    // The add and the scroll run later, on the RecyclerView's message queue. A check such as
    // isLoading() made right after showLoading therefore still sees the old last item. The scroll
    // happens only when the row just added leaves an error row at the end.
    private fun addItem(baseOrder : UiActionOrder) {
        recyclerView.post(Runnable {
            this.add(baseOrder)
            if(this.isError()) {
                recyclerView.smoothScrollToPosition(itemCount - 1)
            }
        })
    }

    // The backing list is cleared directly, so the hideLoading and hideError calls that follow
    // find it empty: last() throws, the throw is caught, and nothing more is removed.
    fun onListRefresh() {
        list.clear()
        notifyDataSetChanged()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    // Skips any item whose id is already listed, including duplicates within the same batch,
    // because each check runs against the list as it grows. For example, ids [5, 7] plus incoming
    // [7, 9, 9] leaves [5, 7, 9].
    override fun addAll(addIterator: Iterator<UiActionOrder>) {
        while (addIterator.hasNext()) {
            val nextItem = addIterator.next()
            val res = list.find { it.id == nextItem.id }
            if (res == null) {
                list.add(nextItem)
            }
        }
        notifyDataSetChanged()
    }

    // Same as onNewDataAdded except that endOfList is left unchanged.
    fun onNewDataReceived(responseList : ArrayList<UiActionOrder>) {
        if (isLoadingStarted) {
            clear()
            isLoadingStarted = false
        }
        hideError()
        hideLoading()
        addAll(responseList.iterator())
    }

    fun onNewDataAdded(responseList: List<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        if (isLoadingStarted) {
            clear()
            isLoadingStarted = false
        }
        hideError()
        hideLoading()
        // For example, page 3 of 3 sets endOfList to true, while page 2 of 3 keeps it false.
        endOfList = pageNumber >= pageCount
        addAll(responseList.iterator())
    }

    // Looks only at the last row, because the pagination row is always appended at the end. An
    // empty list gives false.
    fun isError() : Boolean {
        return try {
            list.last().itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        }
        catch (e: NoSuchElementException) {
            false
        }

    }

    // An index outside the list yields false rather than an exception.
    private fun isError(index: Int) : Boolean {
        return try {
            list[index].itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        }
        catch (e: NoSuchElementException) {
            false
        }
        catch (e: IndexOutOfBoundsException) {
            false
        }
    }

    private fun isLoading() : Boolean {
        return try {
            list.last().itemPaginationType == AppConstants.HomeItemType.LOADING_ITEM
        }
        catch (e: NoSuchElementException) {
            false
        }
    }

    // Retry rebinds its listener on every bind. It calls addElements, which swaps this row for a
    // loading row (unless endOfList is set) and asks the host for data again.
    inner class ErrorViewHolder : BaseViewHolder, BaseErrorAdapter {

        constructor(view: View) : super(view)

        override fun bind(pos: Int) {
            containerView.findViewById<Button>(R.id.retry_button).setOnClickListener {
                addElements()
            }
        }

    }

    inner class LoadingViewHolder : BaseViewHolder, BaseLoaderAdapter {

        constructor(view: View) : super(view)

        override fun bind(pos: Int) {
            val context = itemView.getContext()
        }

    }

    // layoutId comes from getItemViewType, and any other value gets an item holder.
    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        return when (layoutId) {
            R.layout.item_action_main -> ActionViewHolder(view)
            R.layout.list_item_loading -> LoadingViewHolder(view)
            R.layout.item_list_error -> ErrorViewHolder(view)
            else -> ActionViewHolder(view)
        }
    }

    // The count includes a trailing loading or error row when one is present.
    fun getItemListCount() : Int {
      return list.size
    }


    // Diffs in the direction of the larger set and then redraws only those rows. For example,
    // going from [1, 2] to [1, 2, 3] yields [3], so only the row with id 3 is notified; going from
    // [1, 2, 3] to [1] yields [2, 3].
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        val articleList = if (favoriteCollection.size > favoriteList.size) favoriteCollection.filter { !favoriteList.contains(it) }
                         else favoriteList.filter { !favoriteCollection.contains(it) }
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)
        articleList.forEach { article ->
            val pos = list.indexOfFirst { it.id == article }
            if (pos >= 0) notifyItemChanged(pos)
        }
    }

    // Rows are notified while their ids are still known. The actual rebind happens on a later
    // layout pass, after the clear, so those rows then show the item as not in the basket.
    fun clearAllBasketItems() {
        basketList.forEach { article ->
        val pos = list.indexOfFirst { it.id == article }
        if (pos >= 0) notifyItemChanged(pos)
        }
        basketList.clear()
    }

    // Same diff-and-notify scheme as updateFavoriteImage, applied to basket ids.
    fun updateBasketImage(basketCollection: List<Int>) {
        val articleList = if (basketCollection.size > basketList.size) basketCollection.filter { !basketList.contains(it) }
        else basketList.filter { !basketCollection.contains(it) }
        basketList.clear()
        basketList.addAll(basketCollection)
        articleList.forEach { article ->
            val pos = list.indexOfFirst { it.id == article }
            if (pos >= 0) notifyItemChanged(pos)
        }
    }


    // pos must be a valid index into the list, or removeAt throws.
    fun removeItemAtPosition(pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }


    // The stored base URL is prefixed to the relative link. DiskCacheStrategy.DATA caches the
    // original downloaded data rather than the transformed image.
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        val baseUrl = PaperCache.instance.getUrl()
        Glide.with(context)
                .load(baseUrl + currentImageLink)
                .apply(RequestOptions()
                        .placeholder(R.drawable.image_banner)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .into(avatar)
    }

    // Iterates over a copy, so removing items does not disturb the loop. Every row the predicate
    // rejects is removed, pagination rows included.
    fun filter(filter: (UiActionOrder) -> Boolean) {
        for (item in list.toList()) {
            if (!filter(item)) {
                remove(item)
            }
        }
        notifyDataSetChanged()
    }
}
