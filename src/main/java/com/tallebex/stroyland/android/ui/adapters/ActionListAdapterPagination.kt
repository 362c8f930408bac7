/*
 * Shows a paged list of action items in a RecyclerView, with one marker row kept at the tail: a
 * loading row while a page is requested, or an error row with a retry button after a failure.
 * Binding the last real row calls addElements, which shows the loading marker and asks the owner
 * for data through onLoadData. The owner answers with onNewDataReceived or showError, and either
 * one replaces the marker. The adapter and its view holders share one list, and every marker check
 * looks only at its last element. Calling onListRefresh before a reload makes the next page
 * replace the old contents.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiActionItem
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

class ActionListAdapterPagination(
    list: MutableList<UiActionItem>,
    private var recyclerView: RecyclerView,
    var onLoadData: (isEnd: Boolean) -> Unit = {},
    var onClick: (UiActionItem) -> Unit = {}
) : BaseAdapter<UiActionItem, BaseAdapter.BaseViewHolder>(list) {

    // Set by onListRefresh so that the next onNewDataReceived clears the list once before adding
    // the fresh page, then reset there.
    private var isLoadingStarted = false
    // Once true, addElements shows no loading row but still calls onLoadData, passing true.
    var endOfList = false

    private fun isError(index: Int): Boolean {
        return try {
            list[index].itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        } catch (e: IndexOutOfBoundsException)  {
            false
        }
    }

    // Only the last element is checked; an empty list makes last() throw NoSuchElementException,
    // which is caught and gives false.
    fun isError(): Boolean {
        return try {
            list.last().itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        }

    }

    private fun isLoading(): Boolean {
        return try {
            list.last().itemPaginationType == AppConstants.HomeItemType.LOADING_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    // Swaps a trailing error row for a loading row, so a retry replaces the error marker with the
    // spinner; a loading row already at the end is not added twice.
    private fun showLoading() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (_: NoSuchElementException) {
            }
        }
        if (!isLoading()) {
            addItem(UiActionItem()
                .apply {
                    itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM
                })
        }
    }

    private fun hideLoading() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (_: NoSuchElementException) {

            }
        }
    }

    // The add is posted to the RecyclerView's queue and runs later, not during the current call,
    // which may be a bind. When the new last row is an error marker, the list scrolls to it so the
    // retry button is visible.
    private fun addItem(item: UiActionItem) {
        recyclerView.post {
            add(item)
            if (isError())
                recyclerView.smoothScrollToPosition(itemCount-1)
        }
    }

    private fun hideError() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (_: NoSuchElementException) {

            }
        }
    }

    // Appends in iterator order and skips elements the list already contains by equals, then
    // redraws the whole list; for example, a page [a, b, c] added onto [a] appends only b and c.
    override fun addAll(addIterator: Iterator<UiActionItem>) {
        while (addIterator.hasNext()) {
            val element = addIterator.next()
            if (!list.contains(element)) list.add(element)
        }
        notifyDataSetChanged()

    }

    // Called when the last row is bound and from the retry button.
    fun addElements() {
        if (!endOfList) {
            showLoading()
        }
        onLoadData(endOfList)
    }

    override fun getItemViewType(position: Int): Int {
        return when (list[position].itemPaginationType) {
            AppConstants.HomeItemType.LOADING_ITEM -> R.layout.list_item_loading
            AppConstants.HomeItemType.ERROR_ITEM -> R.layout.item_list_error
            AppConstants.HomeItemType.MAIN_ITEM -> R.layout.item_action_item
            else -> R.layout.item_list_error
        }
    }

    // getItemViewType gives main items item_action_item, which matches no branch here, so they
    // fall through to else and get an ActionListViewHolder.
    override fun createViewHolder(view: View, layoutId: Int) = when (layoutId) {
        R.layout.item_list_error -> ErrorViewHolder(view)
        R.layout.item_order_two_line -> ActionListViewHolder(view)
        R.layout.list_item_loading -> LoadingViewHolder(view)
        else -> ActionListViewHolder(view)
    }

    // Empties the list and clears the end flag so paging starts over; the flag set last makes the
    // next received page clear the list again before it is added.
    fun onListRefresh() {
        list.clear()
        notifyDataSetChanged()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    fun onNewDataReceived(responseList: java.util.ArrayList<UiActionItem>, pageSize:Int) {
        if (isLoadingStarted) {
            clear()
            isLoadingStarted = false
        }
        hideLoading()

        // an incomplete page means there is nothing more to load
        endOfList = responseList.size % pageSize != 0
        addAll(responseList.iterator())
    }

    fun removeItemAtPosition(pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    // Used when a page request fails: a trailing loading row is replaced by an error row whose
    // retry button calls addElements again.
    fun showError() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (_: NoSuchElementException) {
            }
        }
        if (!isError()) {
            addItem(
                UiActionItem()
                    .apply {
                        itemPaginationType = AppConstants.HomeItemType.ERROR_ITEM
                    })
        }
    }
    // Both listeners read adapterPosition at click time, so they pass the item at the row's
    // current position even after rows have moved.
    inner class ActionListViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {

            view.findViewById<LinearLayout>(R.id.action_item_layout)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {

                        onClick.invoke(list[adapterPosition])
                    }
                })
            view.findViewById<TextView>(R.id.details_textview)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {

                        onClick.invoke(list[adapterPosition])
                    }
                })

        }

        override fun bind(pos: Int) {


            // Main items must carry a picture, because the !! throws on null; the picture path is
            // turned into a full URL by loadImg.
            loadImg(
                containerView.findViewById<ImageView>(R.id.action_item_image),
                containerView.findViewById<ImageView>(R.id.action_item_image).context,
                list[pos].picture!!
            )
            containerView.findViewById<TextView>(R.id.action_item_title)
                .text = list[pos].name

            containerView.findViewById<TextView>(R.id.action_item_date)
                .text = "${list[pos].dateStart} - ${list[pos].dateEnd}"



            // Binding the last row while no marker is at the tail starts loading the next page, so
            // plain scrolling drives pagination.
            if (pos == itemCount - 1 && !isLoading() && !isError()) {
                addElements()
            }

        }
    }
    // Prefixes the relative image link with the base URL from PaperCache. DiskCacheStrategy.DATA
    // stores the fetched source data on disk, and centerCrop with dontAnimate fills the view
    // without a fade.
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        val url = "${PaperCache.instance.getUrl()}$currentImageLink"
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            )
            .into(avatar)
    }

    inner class LoadingViewHolder(view: View) : BaseViewHolder(view),
        BaseLoaderAdapter {
        override fun bind(pos: Int) {
            val context = itemView.context
        }
    }

    inner class ErrorViewHolder(view: View) : BaseViewHolder(view),
        BaseErrorAdapter {
        /**
         * The listener is set on every bind; retry goes through addElements, which swaps this
         * error row for a loading row and requests the page again.
         */
        override fun bind(pos: Int) {
            containerView.findViewById<Button>(R.id.retry_button)
                .setOnClickListener {
                    addElements()
                }
        }
    }

}
