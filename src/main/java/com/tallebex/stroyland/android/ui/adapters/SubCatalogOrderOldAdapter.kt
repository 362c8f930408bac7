/*
 * Feeds a paginated RecyclerView of catalog order rows, each showing picture, stock state, star
 * rating, label chips, old and current price, bonus, article code and three toggles whose state
 * comes from id lists for basket, compare and favorite. Paging relies on a single marker row kept
 * at the end of the list: addElements appends a loading row and asks the host for data through
 * onLoadData, onNewDataReceived drops that row and appends the page, and showError swaps it for an
 * error row whose retry button starts again. Binding the last row while no marker is present
 * requests the next page. The host keeps the id lists current by passing whole new collections to
 * the update methods, which redraw only the rows whose id entered or left. onListRefresh empties
 * the list and arms a flag so the next page replaces what is shown.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.mappers.action.ShildikiMapper
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType.ERROR_ITEM
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType.LOADING_ITEM
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType.MAIN_ITEM
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

/**
 * The three Int lists hold item ids, matched against UiSubcatalogOrder.id when binding; imageWidth
 * becomes the width of every row's image container, and localResources is needed only for the
 * bonus plural text.
 */
class SubCatalogOrderOldAdapter(
    list: MutableList<UiSubcatalogOrder>,
    var basketList: MutableList<Int>,
    var compareList: MutableList<Int>,
    var favoriteList: MutableList<Int>,
    val imageWidth: Int,
    private var recyclerView: RecyclerView,
    var onLoadData: (Boolean) -> Unit = EmptyLoadDataHandler,
    var onClick: (UiSubcatalogOrder) -> Unit = EmptyItemClickHandler,
    val onBasketClick: (UiSubcatalogOrder) -> Unit = EmptyBasketClickHandler,
    val onCompareClick: (UiSubcatalogOrder) -> Unit = EmptyCompareClickHandler,
    val onFavoriteClick: (UiSubcatalogOrder) -> Unit = EmptyFavoriteClickHandler,
    val localResources: Resources?
) : BaseAdapter<UiSubcatalogOrder, BaseAdapter.BaseViewHolder>(list) {

    /**
     * Set by onNewDataReceived when the last page arrives; while true, addElements adds no loading
     * row but still calls onLoadData(true).
     */
    var endOfList = false
    /**
     * Armed by onListRefresh and consumed by the next onNewDataReceived, which clears the list
     * before adding the new page.
     */
    private var isLoadingStarted = false

    /**
     * The view type is the row's layout resource id, so createViewHolder can switch on it; an
     * unknown pagination type gives 0, which createViewHolder handles with an ActionViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (list[position].itemPaginationType) {
            LOADING_ITEM -> R.layout.list_item_loading
            ERROR_ITEM -> R.layout.item_list_error
            MAIN_ITEM -> R.layout.item_sub_catalog_order
            else -> 0
        }

    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder = when (layoutId) {
        R.layout.list_item_loading -> LoadingViewHolder(view)
        R.layout.item_list_error -> ErrorViewHolder(view)
        R.layout.item_sub_catalog_order -> ActionViewHolder(view)
        else -> ActionViewHolder(view)
    }

    /**
     * Items already present by equality are skipped, so a page overlapping the previous one adds
     * no duplicates; each check scans the whole list, and one full redraw follows.
     */
    override fun addAll(addIterator: MutableIterator<UiSubcatalogOrder>) {
        while (addIterator.hasNext()) {
            addIterator.next()?.let {
                val item = (it as UiSubcatalogOrder)
                if (!list.contains(item)) {
                    list.add(item)
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Replaces a trailing loading row with an error row, and adds nothing if the last row is
     * already an error row, so repeated failures leave one error row.
     */
    fun showError() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isError())
            addItem(UiSubcatalogOrder().apply { itemPaginationType = ERROR_ITEM })
    }


    /**
     * Finds the ids that differ between the old and new basket lists, taken from the larger list:
     * going from [1,2] to [1,2,3] gives [3], and from [1,2,3] to [1,3] gives [2].
     */
    fun updateBasketImage(basketCollection: MutableList<Int>) {
        var collectionDifference = when (basketCollection.size > basketList.size) {
            true -> basketCollection.filter { !basketList.contains(it) }
            false -> basketList.filter { !basketCollection.contains(it) }
        }

        // The contents are copied into the existing list object instead of replacing the
        // reference, so the list passed to the constructor stays the one in use.
        basketList.clear()
        basketList.addAll(basketCollection)

        // Each changed id is mapped to its first row; ids not loaded here give -1 and are skipped,
        // and the rebind re-reads basketList to update the checkbox.
        collectionDifference.forEach {
            var index = list.indexOfFirst { srcItemID -> srcItemID.id == it }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Same diff and redraw as updateBasketImage, applied to compareList.
     */
    fun updateCompareImage(compareCollection: MutableList<Int>) {
        var collectionDifference = when (compareCollection.size > compareList.size) {
            true -> compareCollection.filter { !compareList.contains(it) }
            false -> compareList.filter { !compareCollection.contains(it) }
        }

        compareList.clear()
        compareList.addAll(compareCollection)

        collectionDifference.forEach {
            var index = list.indexOfFirst { srcItemID -> srcItemID.id == it }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Same diff and redraw as updateBasketImage, applied to favoriteList.
     */
    fun updateFavoriteImage(favoriteCollection: MutableList<Int>) {
        var collectionDifference = when (favoriteCollection.size > favoriteList.size) {
            true -> favoriteCollection.filter { !favoriteList.contains(it) }
            false -> favoriteList.filter { !favoriteCollection.contains(it) }
        }

        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)

        collectionDifference.forEach {
            var index = list.indexOfFirst { srcItemID -> srcItemID.id == it }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The host gets endOfList so it can tell a real page request from one made after the last
     * page.
     */
    fun addElements() {
        if (!endOfList) showLoading()
        onLoadData(endOfList)
    }

    /**
     * Example: pageNumber 3 with pageCount 3 sets endOfList, so later bindings of the last row
     * show no loading row.
     */
    fun onNewDataReceived(responseList: ArrayList<UiSubcatalogOrder>, pageNumber: Int, pageCount: Int) {
        if (isLoadingStarted) {
            // Clearing before hideLoading lets a refreshed list drop every old row, loading marker
            // included, before the first page is added.
            clear()
            isLoadingStarted = false
        }
        hideLoading()
        endOfList = pageNumber == pageCount
        // A copy is iterated, so the caller's list is left untouched by addAll.
        addAll(ArrayList(responseList).iterator() as MutableIterator<UiSubcatalogOrder>)
    }

    /**
     * An error row at the end is swapped for a loading row, keeping at most one marker row at the
     * tail.
     */
    private fun showLoading() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
        if (!isLoading())
            addItem(UiSubcatalogOrder().apply { itemPaginationType = LOADING_ITEM })
    }

    /**
     * Removes the loading row only when it is the last element; an empty list or a real last item
     * is left alone.
     */
    private fun hideLoading() {
        if (isLoading()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    /**
     * Counterpart of hideLoading for the error row.
     */
    private fun hideError() {
        if (isError()) {
            try {
                remove(list.last())
            } catch (e: NoSuchElementException) {
            }
        }
    }

    /**
     * The add is posted to the RecyclerView's queue because this runs from bind, and RecyclerView
     * does not allow adapter changes during a layout pass; after adding, the list scrolls to show
     * an error row.
     */
    private fun addItem(item: UiSubcatalogOrder) {
        recyclerView.post {
            add(item)
            if (isError()) recyclerView.smoothScrollToPosition(itemCount - 1)
        }
    }

    /**
     * Only the last element is checked; on an empty list last() throws NoSuchElementException,
     * which is read as false.
     */
    private fun isLoading(): Boolean {
        return try {
            list.last().itemPaginationType == LOADING_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    fun isError(): Boolean {
        return try {
            list.last().itemPaginationType == ERROR_ITEM
        } catch (e: NoSuchElementException) {
            false
        }
    }

    /**
     * Checks the row at a given index; an index outside the list gives false.
     */
    private fun isError(index: Int): Boolean {
        try {
            return list[index].itemPaginationType == ERROR_ITEM
        } catch (e: NoSuchElementException) {
            return false
        } catch (e: IndexOutOfBoundsException) {
            return false
        }

    }


    /**
     * The count includes a trailing loading or error row if one is present.
     */
    fun getItemListCount(): Int = list.size

    /**
     * The list is emptied without a notify call; the view catches up when the next page arrives
     * through addAll's notifyDataSetChanged.
     */
    fun onListRefresh() {
        list.clear()
        hideLoading()
        hideError()
        endOfList = false
        isLoadingStarted = true
    }

    /**
     * Rows are notified before the ids are cleared; the rebind happens on a later layout pass, so
     * it already sees the emptied list and resets the checkbox.
     */
    fun clearAllBasketItems() {
        basketList.forEach {
            var index = list.indexOfFirst { srcItem -> srcItem.id == it }
            if (index >= 0) notifyItemChanged(index)
        }
        basketList.clear()
    }

    /**
     * Same as clearAllBasketItems, for compareList.
     */
    fun clearAllCompareItems() {
        compareList.forEach {
            var index = list.indexOfFirst { srcItem -> srcItem.id == it }
            if (index >= 0) notifyItemChanged(index)
        }
        compareList.clear()
    }

    /**
     * Same as clearAllBasketItems, for favoriteList.
     */
    fun clearAllFavoriteItems() {
        favoriteList.forEach {
            var index = list.indexOfFirst { srcItem -> srcItem.id == it }
            if (index >= 0) notifyItemChanged(index)
        }
        favoriteList.clear()
    }

    /**
     * pos must be a valid index into the list; the id lists are not changed.
     */
    fun removeItemAtPosition(pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Row for the loading marker; bind changes nothing, so its look comes from the layout alone.
     */
    inner class LoadingViewHolder(view: View) : BaseAdapter.BaseViewHolder(view),
        BaseLoaderAdapter {
        override fun bind(pos: Int) {
            itemView.apply {
                context
            }
        }
    }

    /**
     * Retry calls addElements, which swaps this error row for a loading row and asks the host for
     * data again.
     */
    inner class ErrorViewHolder(view: View) : BaseAdapter.BaseViewHolder(view),
        BaseErrorAdapter {
        override fun bind(pos: Int) {

            containerView.findViewById<Button>(R.id.retry_button).setOnClickListener {
                addElements()
            }
        }
    }

    /**
     * Listeners are set once per holder and read adapterPosition at click time, so they follow the
     * row after moves; a removed row reports -1, and the resulting index exception is caught.
     */
    inner class ActionViewHolder(view: View) : BaseAdapter.BaseViewHolder(view),
        LayoutContainer {

        /**
         * Read once per holder when it is created, then put in front of every picture path; stays
         * empty if the read throws.
         */
        private var baseURL: String = ""

        /**
         * All setup runs in one try block, so a failure at any step leaves the steps after it
         * undone.
         */
        init {
            try {
                baseURL = PaperCache.instance.getUrl()
                val layoutParams = containerView.findViewById<RelativeLayout>(R.id.subcatalog_image_layout).layoutParams
                layoutParams.width = imageWidth
                containerView.findViewById<RelativeLayout>(R.id.subcatalog_image_layout).layoutParams = layoutParams

                itemView.findViewById<LinearLayout>(R.id.subcatalog_item_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onClick(list[adapterPosition])
                        } catch (e: Exception) {

                        }
                    }
                })

                itemView.findViewById<ImageView>(R.id.basket_image).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onBasketClick(list[adapterPosition])
                        } catch (e: Exception) {

                        }
                    }
                })

                itemView.findViewById<ImageView>(R.id.compare_image).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            onCompareClick(list[adapterPosition])
                        } catch (e: Exception) {

                        }
                    }
                })
                itemView.findViewById<ImageView>(R.id.favorite_image).setOnClickListener(object : ThrottledClickListener() {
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

        /**
         * The full address is baseURL followed by the item's picture path; the placeholder shows
         * until loading ends, and dontAnimate turns off Glide's fade-in.
         */
        private fun loadImg(avatar: ImageView, context: Context, currentImageLink: String, baseURL: String) {
            Glide
                .with(context)
                .load(baseURL + currentImageLink)
                .apply(RequestOptions().placeholder(R.drawable.image_banner).dontAnimate())
                .into(avatar)
        }

        /**
         * Needed because holders are reused: without it, filled stars from an earlier item would
         * remain.
         */
        private fun setDefaultRating() {
            containerView.findViewById<ImageView>(R.id.subcatalog_star_1).setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.subcatalog_star_2).setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.subcatalog_star_3).setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.subcatalog_star_4).setImageResource(R.drawable.ic_star_gold)
            containerView.findViewById<ImageView>(R.id.subcatalog_star_5).setImageResource(R.drawable.ic_star_gold)
        }

        /**
         * Example: rating 3 fills stars 1 to 3 and leaves 4 and 5 at default; a rating above 5
         * fills all five, and 0 or less fills none because the range is empty.
         */
        private fun setRating(itemRating: Int) {
            setDefaultRating()
            for (i in 1..itemRating){
                val starId: Int? = when (i){
                    1 ->
                        R.id.subcatalog_star_1
                    2 ->
                        R.id.subcatalog_star_2
                    3 ->
                        R.id.subcatalog_star_3
                    4 ->
                        R.id.subcatalog_star_4
                    5 ->
                        R.id.subcatalog_star_5
                    else -> null
                }
                starId?.let {
                    containerView.findViewById<ImageView>(it).setImageResource(R.drawable.ic_star_full_gold)
                }
            }
        }

        /**
         * The item's picture must be non-null, since !! throws otherwise; the other fields are
         * read again from list[pos] for each part of the row.
         */
        override fun bind(pos: Int) {

            //Картинка
            loadImg(containerView.findViewById<ImageView>(R.id.subcatalog_order_image), containerView.findViewById<ImageView>(R.id.subcatalog_order_image).context, list[pos].picture!!, baseURL)

            //Наличие
            val instockView = containerView.findViewById<TextView>(R.id.subcatalog_action_absent_textview)

            // Text and color both follow the stock flag, so recycled rows never keep the old
            // state.
            if (list[pos].instock) {
                instockView.text = itemView.resources.getString(R.string.in_stock_text)
                instockView.setTextColor(itemView.resources.getColor(R.color.colorTextGreen))
            } else {
                instockView.text = itemView.resources.getString(R.string.not_in_stock_text)
                instockView.setTextColor(itemView.resources.getColor(R.color.colorRed))
            }

            //Параметры рейтинга звезд
            if (list[pos].rating != 0) {
                // A rating of 0 counts as no rating and shows the text header instead of the
                // stars.
                val containerStars = containerView.findViewById<LinearLayout>(R.id.rating_layout)
                containerStars.visibility = View.VISIBLE
                val noRatingHeader = containerView.findViewById<TextView>(R.id.subcatalog_norating_textview)
                noRatingHeader.visibility = View.GONE
                setRating(list[pos].rating)
            } else {
                val containerStars = containerView.findViewById<LinearLayout>(R.id.rating_layout)
                containerStars.visibility = View.GONE
                val noRatingHeader = containerView.findViewById<TextView>(R.id.subcatalog_norating_textview)
                noRatingHeader.visibility = View.VISIBLE
            }

            //Параметры рекламных щильдиков
            val labels = list[pos].label ?: ArrayList()

            // A new layout manager and label adapter are made on every bind; labels are laid out
            // in a single row without wrapping, and a null label list counts as empty.
            val layoutManager = FlexboxLayoutManager(containerView.context)
            layoutManager.setFlexDirection(FlexDirection.ROW)
            layoutManager.setFlexWrap(FlexWrap.NOWRAP)

            containerView.findViewById<RecyclerView>(R.id.subcatalog_items_recyclerview).apply {
                this.layoutManager = layoutManager
                this.adapter = ActionItemMainAdapter(ShildikiMapper.map(labels), EmptyActionItemHandler)
            }

            //Старая цена
            list[pos].oldPrice?.toDouble().let {
                // A null or zero old price hides the view as INVISIBLE rather than GONE, so the
                // row layout keeps its place.
                if(it != null && it != 0.0){
                    containerView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).apply {
                        this.visibility = View.VISIBLE
                        // Shows the formatted price, the ruble sign and the unit, struck through
                        // by adding STRIKE_THRU_TEXT_FLAG to the paint flags.
                        this.text = "${UiUtils.formatDouble(it)} ₽/${list[pos].measure}"
                        this.paintFlags = this.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }
                else{
                    containerView.findViewById<TextView>(R.id.subcatalog_old_price_action_order_textview).apply {
                        this.visibility = View.INVISIBLE
                    }
                }
            }

            //Название товара
            containerView.findViewById<TextView>(R.id.subcatalog_action_order_description).apply {
                this.text = list[pos].name
            }

            //Основная цена
            containerView.findViewById<TextView>(R.id.subcatalog_new_price_action_order_textview).apply {
                // The current price uses the same format as the old price, without the
                // strike-through.
                this.text = "${UiUtils.formatDouble(list[pos].price)} ₽/${list[pos].measure}"
            }

            //Бонус
            localResources?.let { locResources ->
                containerView.findViewById<TextView>(R.id.subcatalog_bonuses_action_order_textview).apply {
                    // getQuantityString picks the plural form from the bonus count and formats the
                    // same number into it; with no localResources the text is not set, so a reused
                    // view keeps its previous text.
                    this.text = locResources.getQuantityString(
                        R.plurals.bonus_order_plurals,
                        list[pos].bonus,
                        list[pos].bonus
                    )
                }
            }

            //Код
            var txtCard = containerView.findViewById<TextView>(R.id.subcatalog_code_action_order_textview)
            // Shows the item's article after a fixed label.
            txtCard.text = "Код: ${list[pos].article}"

            //Корзина
            containerView.findViewById<CheckBox>(R.id.subcatalog_order_checkbox).apply {
                // Each checkbox is enabled only while the item's id is in the matching list; the
                // update and clear methods trigger this rebind.
                isEnabled = basketList.contains(list[pos].id)
            }

            //Сравнение
            containerView.findViewById<CheckBox>(R.id.subcatalog_compare_checkbox).apply {
                isEnabled = compareList.contains(list[pos].id)
            }

            //Избранное
            containerView.findViewById<CheckBox>(R.id.subcatalog_favorite_checkbox).apply {
                isEnabled = favoriteList.contains(list[pos].id)
            }

            // Endless scroll: binding the last row with no marker at the end requests more.
            // Example: with 20 rows, binding position 19 posts a loading row at 20.
            if (pos == itemCount - 1 && !isLoading() && !isError()) addElements()
        }

        /**
         * Serves the row's own itemView as containerView for LayoutContainer.
         */
        override val containerView: View
            get() = itemView
    }

}

/**
 * No-op default, so callers may leave out onLoadData.
 */
private object EmptyLoadDataHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}

/**
 * No-op default for onClick.
 */
private object EmptyItemClickHandler : (UiSubcatalogOrder) -> Unit {
    override fun invoke(p1: UiSubcatalogOrder) {

    }
}

/**
 * No-op default for onBasketClick.
 */
private object EmptyBasketClickHandler : (UiSubcatalogOrder) -> Unit {
    override fun invoke(p1: UiSubcatalogOrder) {

    }
}

/**
 * No-op default for onCompareClick.
 */
private object EmptyCompareClickHandler : (UiSubcatalogOrder) -> Unit {
    override fun invoke(p1: UiSubcatalogOrder) {

    }
}

/**
 * No-op default for onFavoriteClick.
 */
private object EmptyFavoriteClickHandler : (UiSubcatalogOrder) -> Unit {
    override fun invoke(p1: UiSubcatalogOrder) {

    }
}

/**
 * Passed to every label adapter, so tapping a label does nothing.
 */
private object EmptyActionItemHandler : (ActionItem) -> Unit {
    override fun invoke(p1: ActionItem) {

    }
}
