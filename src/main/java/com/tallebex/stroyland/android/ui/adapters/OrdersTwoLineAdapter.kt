/*
 * Backs a paged order list in a RecyclerView where the last entry may be a placeholder order whose
 * itemPaginationType marks it as a loading or error row. getItemViewType turns that type into a
 * layout id, and createViewHolder maps the id back to a holder. Paging starts in addElements,
 * which shows the loading row and calls onLoadData. The host answers with onNewDataReceived or
 * showError, and each swaps the trailing placeholder. The endOfList and isLoadingStarted flags
 * carry state between these calls, and onListRefresh must run first when a reload should replace
 * the list.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

/**
 * recyclerView is kept so that insertions can be posted to its queue and so that it can scroll.
 * onLoadData gets the current endOfList flag, and onClick gets the tapped order.
 */
class OrdersTwoLineAdapter(list: MutableList<UiOrder>,
                           private var recyclerView: RecyclerView,
                           var onLoadData: (Boolean) -> Unit = {},
                           var onClick: (UiOrder) -> Unit = {},
                           var loadPhoto: (UiOrder) -> Unit = {}
) : BaseAdapter<UiOrder, BaseAdapter.BaseViewHolder>(list) {

    internal inner class ErrorViewHolder(view: View) : BaseAdapter.BaseViewHolder(view) {
        override fun bind(pos: Int) {
            // The retry button reruns addElements, which replaces the error row with a loading row
            // and asks the host for data again. Setting the listener on each bind replaces the
            // previous one.
            containerView!!.findViewById<Button>(R.id.retry_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    addElements()
                }
            })
        }
    }

    internal inner class LoadingViewHolder(view: View) : BaseAdapter.BaseViewHolder(view) {
        override fun bind(pos: Int) {
            itemView.context
            // Visibility is set on every bind because a recycled holder may carry an earlier
            // state.
            containerView!!.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        }
    }

    internal inner class OrdersViewHolder(itemView: View) : BaseAdapter.BaseViewHolder(itemView), LayoutContainer {
        init {
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // adapterPosition is read at click time, so the order matches the row's
                    // current place after inserts or removals.
                    onClick(list[adapterPosition])
                }
            })
        }

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            // Every field is read through adapterPosition rather than the pos argument.
            itemView.findViewById<TextView>(R.id.description_order_textview).text = this@OrdersTwoLineAdapter.list[adapterPosition].description
            itemView.findViewById<ImageView>(R.id.order_image).setImageResource(this@OrdersTwoLineAdapter.list[adapterPosition].image)
            itemView.findViewById<TextView>(R.id.new_price_order_textview).text = this@OrdersTwoLineAdapter.list[adapterPosition].newPrice.toString()
            itemView.findViewById<TextView>(R.id.counter_text_order_textview).text = this@OrdersTwoLineAdapter.list[adapterPosition].priceCounter
            // The old price is the formatted oldPrice followed by a space and priceCounter, the
            // same unit text that the counter view shows.
            itemView.findViewById<TextView>(R.id.old_price_order_textview).text =
                UiUtils.formatDouble(this@OrdersTwoLineAdapter.list[adapterPosition].oldPrice.toDouble()) + " " + this@OrdersTwoLineAdapter.list[adapterPosition].priceCounter
            // The strike-through flag is OR-ed into the existing paint flags, so other flags on
            // the view are kept.
            itemView.findViewById<TextView>(R.id.old_price_order_textview).paintFlags = itemView.findViewById<TextView>(R.id.old_price_order_textview).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    // Set when a page comes back empty; while it is true, addElements adds no loading row.
    private var endOfList: Boolean = false
    // Set by onListRefresh so that the next onNewDataReceived clears the list before it adds
    // anything.
    private var isLoadingStarted: Boolean = false

    private fun addItem(order: UiOrder) {
        // The insert and its notification run together inside a runnable posted to the
        // RecyclerView, so they happen on a later pass of the message loop and not in the middle
        // of the current call.
        recyclerView.post(Runnable {
            list.add(order)
            notifyItemInserted(list.size - 1)

            // It scrolls only when the row that is now last is an error row.
            if (isError())
                recyclerView.smoothScrollToPosition(itemCount)
        })

    }

    private fun hideError() {
        if (isError())
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
    }

    private fun hideLoading() {
        if (isLoading())
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
    }

    private fun isError(): Boolean {
        return try {
            // An empty list makes last() throw, and that case counts as "no error row".
            list.last().itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    private fun isError(index: Int): Boolean {
        return try {
            list[index].itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        } catch (e: IndexOutOfBoundsException) {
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

    private fun showLoading() {
        // A trailing error row is removed first, so the loading row takes its place and does not
        // stack after it.
        if (isError())
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }

        if (!isLoading())
            addItem(UiOrder().apply { this.itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM })
    }

    override fun addAll(addIterator: MutableIterator<UiOrder>) {
        while (addIterator.hasNext()) {
            val order = addIterator.next()
            // contains uses UiOrder equality to drop duplicates. For example, a list [A, B] given
            // [B, C] becomes [A, B, C].
            if (!list.contains(order)) {
                list.add(order)
            }
        }
        notifyDataSetChanged()
    }

    fun addElements() {
        // Once the end is reached no loading row is shown, but onLoadData is still called with
        // true so the host can decide what to do.
        if (!endOfList)
            showLoading()

        onLoadData(endOfList)
    }

    override fun createViewHolder(view: View, layoutId: Int): BaseAdapter.BaseViewHolder {
        return when (layoutId) {
            R.layout.item_list_error -> ErrorViewHolder(view)
            R.layout.list_item_loading -> LoadingViewHolder(view)
            R.layout.item_order_two_line -> OrdersViewHolder(view)
            else -> OrdersViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types. Any type that is not listed falls back to the error
        // layout.
        return when (list[position].itemPaginationType) {
            AppConstants.HomeItemType.MAIN_ITEM -> R.layout.item_order_two_line
            AppConstants.HomeItemType.ERROR_ITEM -> R.layout.item_list_error
            AppConstants.HomeItemType.LOADING_ITEM -> R.layout.list_item_loading
            else -> R.layout.item_list_error
        }
    }

    fun loadImg(avatar: ImageView, context: Context, master_1: Int) {
        Glide.with(context)
            .load(master_1)
            .into(avatar)
    }

    fun onListRefresh() {
        // The list is emptied and the view is notified; isLoadingStarted makes the next
        // onNewDataReceived clear() before adding.
        list.clear()
        notifyDataSetChanged()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    fun onNewDataReceived(responseList: ArrayList<UiOrder>) {
        if (isLoadingStarted) {
            // This clear is deferred from onListRefresh, so a refreshed list is emptied again
            // right before the new page arrives.
            clear()
            isLoadingStarted = false
        }
        hideLoading()
        // An empty page marks the end. For example, a response of size 0 sets endOfList to true,
        // and later addElements calls skip the loading row.
        endOfList = responseList.size == 0
        addAll(responseList.iterator())
    }

    fun removeItemAtPosition(pos: Int) {
        // pos must be a valid index, or removeAt throws IndexOutOfBoundsException.
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    fun showError() {
        // The loading row is dropped first, and hideError then clears any old error row, so the
        // list ends with exactly one fresh error row.
        if (isLoading())
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }

        hideError()
        if (!isError())
            addAll(arrayListOf(UiOrder().apply { this.itemPaginationType = AppConstants.HomeItemType.ERROR_ITEM }).iterator())
    }
}
