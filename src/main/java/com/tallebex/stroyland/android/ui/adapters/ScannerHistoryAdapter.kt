/*
 * Shows a paged list of scanned products in a RecyclerView, with a placeholder row at the end
 * while a page loads or after a load error. Each row's itemPaginationType picks its layout in
 * getItemViewType, and createViewHolder turns that layout id into a holder. Binding the last
 * product row calls addElements, which appends a loading row and asks the host for data through
 * onLoadData. The host answers with onNewDataReceived, which drops the loading row, sets endOfList
 * and appends the page. The basket, compare and favorite id lists are shared with the host, and
 * the update methods diff them so that only affected rows rebind.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.mappers.action.ShildikiMapper
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import java.util.NoSuchElementException

/**
 * Each row's image container is set to imageWidth. recyclerView is used to defer insertions and to
 * scroll. onLoadData receives the current endOfList flag. The click callbacks get the row's
 * UiSubcatalogOrder and leave any list change to the host.
 */
class ScannerHistoryAdapter constructor(
    list: MutableList<UiSubcatalogOrder>,
    var basketList: MutableList<Int>,
    var compareList: MutableList<Int>,
    var favoriteList: MutableList<Int>,
    val imageWidth: Int,
    private var recyclerView: RecyclerView,
    var onLoadData: (Boolean) -> Unit = {},
    var onClick: (UiSubcatalogOrder) -> Unit = {},
    val onBasketClick: (UiSubcatalogOrder) -> Unit = {},
    val onCompareClick: (UiSubcatalogOrder) -> Unit = {},
    val onFavoriteClick: (UiSubcatalogOrder) -> Unit = {},
    val onRemoveClick: (UiSubcatalogOrder) -> Unit = {}
) : BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(list) {

    // Set by onNewDataReceived and reset by onListRefresh. While it is true, addElements adds no
    // loading row but still calls onLoadData.
    var endOfList = false
    // Set by onListRefresh so that the next onNewDataReceived calls clear() first, replacing old
    // rows instead of appending to them.
    private var isLoadingStarted = false

    // Counts placeholder loading and error rows as well as products.
    val itemListCount
        get() = list.size

    // The insertion is posted because addElements can run from inside bind, and RecyclerView
    // rejects adapter changes during a layout pass. After the add, it scrolls to the end only if
    // the last row is an error item.
    private fun addItem(item: UiSubcatalogOrder) {
        recyclerView.post {
            add(item)
            if (isError()) {
                recyclerView.smoothScrollToPosition(itemCount - 1)
            }
        }
    }

    // Appends straight to the backing list and rebinds every row with notifyDataSetChanged.
    override fun addAll(addIterator: Iterator<UiSubcatalogOrder>) {
        while (addIterator.hasNext()) {
            val item = addIterator.next()
            list.add(item)
        }
        notifyDataSetChanged()
    }

    // Called when the last product row binds and by the retry button.
    fun addElements() {
        if (!endOfList) {
            showLoading()
        }
        onLoadData(endOfList)
    }

    // Removes the last row only if it is an error item; the catch covers an empty list.
    private fun hideError() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
                //nothing
            }
        }
    }

    // Removes the last row only if it is a loading item; an empty list is ignored.
    private fun hideLoading() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {

            }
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

    // Checks only the last row, so a loading item anywhere else is not seen.
    private fun isLoading(): Boolean {
        return try {
            list.last().itemPaginationType == AppConstants.HomeItemType.LOADING_ITEM
        } catch (ex: NoSuchElementException) {
            false
        }
    }

    // Swaps a trailing error row for a loading row. The loading row is added through the posted
    // addItem, so isLoading stays false until that post runs.
    private fun showLoading() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (ex: NoSuchElementException) {

            }
        }
        if (!isLoading()) {
            val order = UiSubcatalogOrder()
            order.itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM
            addItem(order)
        }
    }

    // The layout id doubles as the view type. Main and header rows share one layout, and every
    // other type, loading included, gets the loading layout.
    override fun getItemViewType(position: Int): Int {

        return when (list[position].itemPaginationType) {
            AppConstants.HomeItemType.MAIN_ITEM -> R.layout.item_scanner_history_order
            AppConstants.HomeItemType.HEADER_ITEM -> R.layout.item_scanner_history_order
            AppConstants.HomeItemType.ERROR_ITEM -> R.layout.item_list_error
            else -> R.layout.list_item_loading
        }
    }

    // item_scanner_history_order, the layout used for product rows, is handled by the else branch
    // and gets an ActionViewHolder.
    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
        return when (layoutId) {
            R.layout.item_order_two_line -> ActionViewHolder(view)
            R.layout.list_item_loading -> LoadingViewHolder(view)
            R.layout.item_list_error -> ErrorViewHolder(view)
            else -> ActionViewHolder(view)
        }
    }

    // Public check of the last row, used by bind to avoid starting a second load while a
    // placeholder trails the list.
    fun isError(): Boolean {
        return try {
            list.last().itemPaginationType == AppConstants.HomeItemType.ERROR_ITEM
        } catch (ex: NoSuchElementException) {
            false
        }
    }

    // The list is cleared before hideLoading and hideError, so both find it empty and do nothing.
    // The flags are reset so that paging restarts and the next page replaces the content.
    fun onListRefresh() {
        list.clear()
        notifyDataSetChanged()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    // Each id present in the list marks the first row with that id as changed before the list is
    // cleared; the rebind runs later and so sees the emptied list. Ids with no row are skipped.
    fun clearAllBasketItems() {
        basketList.forEach { itemId ->
            list.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.also { index ->
                notifyItemChanged(index)
            }
        }
        basketList.clear()
    }

    // Works like clearAllBasketItems, for the favorite ids.
    fun clearAllFavoriteItems() {
        favoriteList.forEach { itemId ->
            list.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.also { index ->
                notifyItemChanged(index)
            }
        }
        favoriteList.clear()
    }

    // Works like clearAllBasketItems, for the compare ids.
    fun clearAllCompareItems() {
        compareList.forEach { itemId ->
            list.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.also { index ->
                notifyItemChanged(index)
            }
        }
        compareList.clear()
    }

    // Uses size to tell whether ids were added or removed. With basketList [1,2], a new list
    // [1,2,3] yields [3] and [1] yields [2]. The stored list is then replaced by the new one, and
    // only the rows for those ids are notified.
    fun updateBasketImage(basketCollection: List<Int>) {
        val updatedItems = if (basketCollection.size > basketList.size) {
            basketCollection.filter { it !in basketList }
        } else {
            basketList.filter { it !in basketCollection }
        }
        basketList.clear()
        basketList.addAll(basketCollection)
        updatedItems.forEach { itemId ->
            list.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.also { index ->
                notifyItemChanged(index)
            }
        }
    }

    // Diffs favorite ids the same way as updateBasketImage.
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        val updatedItems = if (favoriteCollection.size > favoriteList.size) {
            favoriteCollection.filter { it !in favoriteList }
        } else {
            favoriteList.filter { it !in favoriteCollection }
        }
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)
        updatedItems.forEach { itemId ->
            list.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.also { index ->
                notifyItemChanged(index)
            }
        }
    }

    // Diffs compare ids the same way as updateBasketImage.
    fun updateCompareImage(compareCollection: List<Int>) {
        val updatedItems = if (compareCollection.size > compareList.size) {
            compareCollection.filter { it !in compareList }
        } else {
            compareList.filter { it !in compareCollection }
        }
        compareList.clear()
        compareList.addAll(compareCollection)
        updatedItems.forEach { itemId ->
            list.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.also { index ->
                notifyItemChanged(index)
            }
        }
    }

    // Takes one page from the host. After a refresh it first clears the old rows, then removes the
    // trailing loading row before appending.
    fun onNewDataReceived(
        responseList: ArrayList<UiSubcatalogOrder>,
        pageSize: Int
    ) {
        if (isLoadingStarted) {
            clear()
            isLoadingStarted = false
        }
        hideLoading()
        // A short page marks the end, e.g. pageSize 20: 20 rows give 20 % 20 = 0 so paging
        // continues, 13 rows end it. An empty page also ends the list, and a non-empty page with
        // a pageSize of 0 throws ArithmeticException.
        endOfList = responseList.isEmpty() || responseList.size % pageSize != 0
        addAll(responseList.iterator())
    }

    // Removes one row by adapter position and animates its removal. An out-of-range pos throws.
    fun removeItemAtPosition(pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    // Shows the banner placeholder until the image arrives, crops it to fill the view and caches
    // the source data on disk.
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        val options = RequestOptions()
            .placeholder(R.drawable.image_banner)
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        // The image address is PaperCache.instance.url followed by currentImageLink.
        Glide.with(context)
            .load(
                PaperCache.instance
                    .url + currentImageLink
            )
            .apply(options)
            .into(avatar)
    }

    // Binds one product row: picture, rating stars, label chips, stock state, prices, article code
    // and basket checkbox. Its init sets the image width and the click listeners once per holder.
    internal inner class ActionViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        override fun bind(pos: Int) {
            val orderImageView = itemView.findViewById<ImageView>(R.id.subcatalog_order_image)
            // The !! throws if the row has no picture.
            loadImg(
                orderImageView,
                orderImageView.context,
                list[pos].picture!!
            )

            // A rating of 0 hides the star row and shows the no-rating text instead.
            if (list[pos].rating != 0){
                itemView.findViewById<LinearLayout>(R.id.scanner_rating_layout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.subcatalog_norating_textview).visibility = View.GONE

                setRating(list[pos].rating)
            } else{
                itemView.findViewById<LinearLayout>(R.id.scanner_rating_layout).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.subcatalog_norating_textview).visibility = View.VISIBLE
            }
            // A null label gives an empty chip list. A new FlexboxLayoutManager and adapter are
            // created on every bind. Direction 0 and wrap 0 are Flexbox's row and no-wrap values,
            // so chips sit on one line.
            val actionItemList = list[pos].label ?: ArrayList()
            val flexboxLayoutManager = FlexboxLayoutManager(itemView.context)
            flexboxLayoutManager.setFlexDirection(0)
            flexboxLayoutManager.setFlexWrap(0)
            itemView.findViewById<RecyclerView>(R.id.subcatalog_items_recyclerview).layoutManager =
                flexboxLayoutManager
            itemView.findViewById<RecyclerView>(R.id.subcatalog_items_recyclerview).adapter =
                ActionItemMainAdapter(ShildikiMapper.map(actionItemList), { })

            if (list[adapterPosition].instock) {
                itemView.findViewById<TextView>(R.id.subcatalog_action_absent_textview).text =
                    itemView.resources.getString(R.string.in_stock_text)
                itemView.findViewById<TextView>(R.id.subcatalog_action_absent_textview).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorTextGreen
                    )
                )
            } else {
                itemView.findViewById<TextView>(R.id.subcatalog_action_absent_textview).text =
                    itemView.resources.getString(R.string.not_in_stock_text)
                itemView.findViewById<TextView>(R.id.subcatalog_action_absent_textview).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorRed
                    )
                )
            }

            // The discount badge and struck-through old price appear only when oldPrice is present
            // and nonzero. Otherwise the old price is INVISIBLE, so it keeps its space.
            val oldPrice = list[pos].oldPrice?.toDouble()
            if (oldPrice != null && oldPrice != 0.0) {
                itemView.findViewById<FrameLayout>(R.id.scanner_discount_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).text =
                    "${UiUtils.formatDouble(oldPrice)} ₽/${list[pos].measure}"
                itemView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).paintFlags =
                    itemView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.findViewById<FrameLayout>(R.id.scanner_discount_layout).visibility =
                    View.GONE
                itemView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).visibility =
                    View.INVISIBLE
            }

            itemView.findViewById<TextView>(R.id.subcatalog_action_order_description).text =
                list[pos].name
            // Prices are formatted by UiUtils.formatDouble and followed by the ruble sign and the
            // unit, e.g. "<price> ₽/<measure>".
            itemView.findViewById<TextView>(R.id.subcatalog_new_price_action_order_textview).text =
                "${UiUtils.formatDouble(list[pos].price)} ₽/${list[pos].measure}"
            itemView.findViewById<TextView>(R.id.subcatalog_code_action_order_textview).text =
                "Код: ${list[pos].article}"

            // The checkbox is enabled only for products whose id is in basketList.
            val checkBoxIsChecked = itemView.findViewById<CheckBox>(R.id.subcatalog_order_checkbox)
            checkBoxIsChecked.isEnabled = basketList.contains(list[pos].id)

            // The last row being a product means no placeholder trails it, so this is where the
            // next page is requested. The extra checks stop a second request while a loading or
            // error row is at the end.
            if (pos == itemCount - 1) {
                if (!isLoading() && !isError()) {
                    addElements()
                }
            }
        }

        override val containerView: View
            get() = itemView

        /**
         * The listeners read adapterPosition when clicked, not when bound, so they follow the row
         * after insertions and removals. ThrottledClickListener routes each click to performClick.
         */
        init {
            val layoutParams =
                itemView.findViewById<RelativeLayout>(R.id.order_image_layout).layoutParams
            layoutParams.width = imageWidth
            itemView.findViewById<RelativeLayout>(R.id.order_image_layout)
                .layoutParams = layoutParams

            itemView.findViewById<LinearLayout>(R.id.order_container)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        onClick(list[adapterPosition])
                    }
                })
            itemView.findViewById<ImageView>(R.id.order_basket_image).setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    onBasketClick(list[adapterPosition])
                }
            })
            itemView.findViewById<ImageView>(R.id.order_menu_image).setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    showOrderMenu(v)
                }
            })
        }

        private fun setDefaultRating(){
            itemView.findViewById<ImageView>(R.id.rating_star_1).setImageResource(R.drawable.ic_star_gold)
            itemView.findViewById<ImageView>(R.id.rating_star_2).setImageResource(R.drawable.ic_star_gold)
            itemView.findViewById<ImageView>(R.id.rating_star_3).setImageResource(R.drawable.ic_star_gold)
            itemView.findViewById<ImageView>(R.id.rating_star_4).setImageResource(R.drawable.ic_star_gold)
            itemView.findViewById<ImageView>(R.id.rating_star_5).setImageResource(R.drawable.ic_star_gold)
        }
        /**
         * Resets all five stars to the plain gold icon, then fills the first count stars. For
         * example, 3 fills stars 1 to 3. Counts above 5 fill all five, and counts of 0 or less
         * fill none.
         */
        private fun setRating(count: Int){
            setDefaultRating()
            for (i in 1..count){
                val targetViewId = when (i) {
                    1 -> R.id.rating_star_1
                    2 -> R.id.rating_star_2
                    3 -> R.id.rating_star_3
                    4 -> R.id.rating_star_4
                    5 -> R.id.rating_star_5
                    else -> null
                }

                targetViewId?.let {
                    itemView.findViewById<ImageView>(it).setImageResource(R.drawable.ic_star_full_gold)
                }
            }

        }

        /**
         * The menu has one entry. Any selection hands the row to onRemoveClick, which leaves
         * removing the row to the host.
         */
        fun showOrderMenu(view: View) {
            val popup = PopupMenu(view.context, view)
            popup.menu.add("Удалить")

            popup.setOnMenuItemClickListener { item ->
                onRemoveClick(list[adapterPosition])
                true
            }

            // Показать меню
            popup.show()
        }
    }

    // Retry calls addElements, which replaces this error row with a loading row and asks the host
    // for data again.
    internal inner class ErrorViewHolder(view: View) : BaseViewHolder(view),
        BaseErrorAdapter {

        override fun bind(pos: Int) {
            itemView.findViewById<Button>(R.id.retry_button).setOnClickListener {
                addElements()
            }
        }

    }

    // Shows the loading layout as is; bind sets no data on it.
    internal inner class LoadingViewHolder(view: View) : BaseViewHolder(view),
        BaseLoaderAdapter {

        override fun bind(pos: Int) {
            val context = itemView.context
        }

    }
}
