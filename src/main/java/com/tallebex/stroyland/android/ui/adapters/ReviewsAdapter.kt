/*
 * Shows a paged list of reviews that ends, at most, in one placeholder row: a loading spinner or
 * an error with a retry button. Placeholders are UiReview items marked by itemPaginationType;
 * getItemViewType maps that type to a layout and createViewHolder maps the layout to a holder.
 * When the last row binds, addElements appends a loader (unless endOfList) and calls onLoadData.
 * The owner then calls onNewDataReceived, which drops the loader and appends the page, or
 * showError, which swaps the loader for an error row whose retry button starts the request again.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiReview
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class ReviewsAdapter(
    list: List<UiReview>,
    private var recyclerView: RecyclerView,
    var onLoadData: ((Boolean) -> Unit) = {}
) : BaseAdapter<UiReview, BaseAdapter.BaseViewHolder>(list) {

    companion object {
        /**
         * The Russian locale makes "dd MMMM" print Russian month names; the parser expects a
         * timestamp with milliseconds and a numeric zone offset such as +0300.
         */
        private val locale = Locale("ru")
        private val dateFormate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale)
        private val monthAndDayFrmt = SimpleDateFormat("dd MMMM", locale)
        private val yearAndTimeFrmt = SimpleDateFormat("yyyy HH:mm", locale)
    }

    private var isLoadingStarted = false
    // Once set, addElements no longer appends a loader, but it still reports the flag through
    // onLoadData.
    var endOfList = false

    private fun addItem(review: UiReview) {
        // Posting defers the insert until after the current layout pass, because addElements can
        // run from inside bind, when RecyclerView does not accept adapter changes.
        recyclerView.post {
            add(review)
            recyclerView.smoothScrollToPosition(itemCount - 1)
        }
    }

    private fun hideLoading() {
        // The check makes sure only a trailing loader is removed, never a real review.
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    private fun isLoading(): Boolean {
        return try {
            // On an empty list, last() throws NoSuchElementException, which is treated as not
            // loading.
            list.last().itemPaginationType == HomeItemType.LOADING_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    private fun showLoading() {
        // An error row is removed before the loader is added, so the list never ends with two
        // placeholders.
        if (isError()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isLoading()) {
            // Only the pagination type of this placeholder matters; its text fields are never
            // shown.
            val emptyItem = UiReview("", "", "1", "")
            emptyItem.itemPaginationType = HomeItemType.LOADING_ITEM
            addItem(emptyItem)
        }
    }

    fun addElements() {
        if (!endOfList) {
            showLoading()
        }
        onLoadData(endOfList)
    }

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        // Loading and error layouts get their own holders; any other layout id becomes a
        // ReviewsViewHolder.
        return when (layoutId) {
            R.layout.item_sub_catalog_order ->
                ReviewsViewHolder(
                    view
                )
            R.layout.item_list_error ->
                ErrorViewHolder(
                    view
                )
            R.layout.list_item_loading ->
                LoadingViewHolder(
                    view
                )
            else ->
                ReviewsViewHolder(
                    view
                )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Types other than the three listed fall back to the error layout.
        return when (list[position].itemPaginationType) {
            HomeItemType.MAIN_ITEM -> R.layout.item_review
            HomeItemType.LOADING_ITEM -> R.layout.list_item_loading
            HomeItemType.ERROR_ITEM -> R.layout.item_list_error
            else -> R.layout.item_list_error
        }
    }

    fun isError(): Boolean {
        return try {
            list.last().itemPaginationType == HomeItemType.ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    fun onNewDataReceived(responseList: ArrayList<UiReview>, pageNumber: Int, pageCount: Int) {
        // When the flag is set, existing rows are cleared so the page replaces the list instead of
        // extending it.
        if (isLoadingStarted) {
            clear()
            isLoadingStarted = false
        }
        hideLoading()
        // For example, page 3 of 3 sets endOfList to true; page 2 of 3 leaves it false so
        // scrolling can request more.
        endOfList = pageNumber == pageCount

        // The rows are copied from responseList and appended after the loader has been removed, so
        // they follow the earlier reviews directly.
        addAll(
            ArrayList(responseList).iterator()
        )
    }


    fun showError() {
        // A loader is swapped for the error row; an existing error row is left as is.
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isError()) {
            val emptyItem = UiReview("", "", "1", "")
            emptyItem.itemPaginationType = HomeItemType.ERROR_ITEM
            addItem(emptyItem)

        }
    }

    inner class ReviewsViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        private val context = view.context

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.reviews_author_name_textview).text = list[pos].authorName
            // An unparseable date is logged, and both date parts are left blank in the formatted
            // string.
            val date: Date? = try {
                dateFormate.parse(list[pos].date)
            } catch (e: ParseException) {
                Log.w("ReviewsAdapter", e.toString())
                null
            }
            var monthDay = ""
            var yearTime = ""
            if (date != null) {
                monthDay = monthAndDayFrmt.format(date)
                yearTime = yearAndTimeFrmt.format(date)
            }
            containerView.findViewById<TextView>(R.id.reviews_date_textview).text = context.getString(R.string.date_review, monthDay, yearTime)
            containerView.findViewById<TextView>(R.id.reviews_comment_textview).text = list[pos].message
            // The rating is truncated, not rounded, so 4.7 fills four stars.
            val countyRating = list[pos].rating.toDouble().toInt()

            val ratingViewList  = mutableListOf(
                containerView.findViewById<ImageView>(R.id.rating_star_1),
                containerView.findViewById<ImageView>(R.id.rating_star_2),
                containerView.findViewById<ImageView>(R.id.rating_star_3),
                containerView.findViewById<ImageView>(R.id.rating_star_4),
                containerView.findViewById<ImageView>(R.id.rating_star_5)
            )

            if (countyRating != 0) {
                // All stars are reset to outline first, so a recycled row does not keep extra
                // filled stars.
                ratingViewList.forEach { it.setImageResource(R.drawable.ic_star_gold) }
                for(j in 0 until countyRating){
                    try {
                        ratingViewList[j].setImageResource(R.drawable.ic_star_full_gold)
                    } catch (e: IndexOutOfBoundsException){
                        // A rating above 5 fills all five stars and stops at the end of the list.
                        break
                    }
                }

            } else{
               ratingViewList.forEach{ view ->
                   view.setImageResource(R.drawable.ic_star_gold)
               }
            }

            // Reaching the last item requests the next page
            if(pos == itemCount - 1 && !isLoading() && !isError()) {
                // The guards keep a second request from starting while a loader or error row
                // already ends the list.
                addElements()
            }
        }

    }

    inner class LoadingViewHolder(view: View) : BaseViewHolder(view), BaseLoaderAdapter {
        /**
         * The loader row shows only its static layout, so there is nothing to bind.
         */
        override fun bind(pos: Int) {

        }
    }

    inner class ErrorViewHolder(view: View) : BaseViewHolder(view), BaseErrorAdapter {
        override fun bind(pos: Int) {
            // Retry calls addElements, which replaces the error row with a loader and calls
            // onLoadData again.
            containerView.findViewById<Button>(R.id.retry_button).setOnClickListener {
                addElements()
            }
        }
    }
}
