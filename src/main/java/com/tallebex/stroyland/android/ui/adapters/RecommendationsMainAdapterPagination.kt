/*
 * A RecyclerView adapter for a horizontal recommendation strip that pages itself in as the user
 * scrolls. Each row is a product card, a trailing loading row or a trailing error row, chosen by
 * itemPaginationType. Binding the last card calls addElements, which asks the listener for more
 * data starting at offset list.size and appends a loading row. onNewDataReceived then removes any
 * placeholder, works out endOfList and appends only items not already present. basketList is
 * shared with the caller and drives each card's checkbox; updateBasketImage redraws only the cards
 * whose basket state changed.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.main.RecommendationPaginationListener
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType.ERROR_ITEM
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType.LOADING_ITEM
import com.tallebex.stroyland.android.utils.AppConstants.HomeItemType.MAIN_ITEM
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_action_main_horizontal.view.*
import kotlinx.android.synthetic.main.item_list_error.view.*

class RecommendationsMainAdapterPagination(
  list: MutableList<UiActionOrder>,
  val recommendationSection: UiActionButton,
  var basketList: MutableList<Int>,
  private var recyclerView: RecyclerView,
  var listener: RecommendationPaginationListener
) : BaseAdapter<UiActionOrder, BaseAdapter.BaseViewHolder>(list) {

  // Set once a short page arrives; after that, addElements stops asking the listener for data.
  var endOfList = false
  // Set by onListRefresh so that the next onNewDataReceived clears the list before appending.
  private var isLoadingStarted = false

  // Sizes the item so that 2.5 items fit across the screen
  private fun setItemWidth(itemView: View): Int {
    // Example: a 1080 px wide screen at density 3 gives a correction of 30 px, so the width is
    // (1080 - 30) / 2.5 = 420 px, which is also returned for image sizing.
    val width = Resources.getSystem().displayMetrics.widthPixels
    val dpCorrection = (10 * itemView.context.resources.displayMetrics.density).toInt()
    val itemViewWidth = (width - dpCorrection) / 2.5
    val layoutParams = itemView.layoutParams
    layoutParams.width = itemViewWidth.toInt()
    itemView.layoutParams = layoutParams
    return itemViewWidth.toInt()
  }

  override fun getItemViewType(position: Int): Int {
    // The layout resource id serves as the view type, and createViewHolder maps it back; unknown
    // pagination types get the error layout.
    var layout = when (list[position].itemPaginationType) {
      MAIN_ITEM -> R.layout.item_action_main_horizontal
      LOADING_ITEM -> R.layout.list_item_loading
      ERROR_ITEM -> R.layout.item_list_error
      else -> R.layout.item_list_error
    }
    return layout
  }

  override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {
    return when (layoutId) {
      R.layout.item_list_error -> ErrorViewHolder(view)
      R.layout.list_item_loading -> LoadingViewHolder(view)
      R.layout.item_action_main_horizontal -> ActionViewHolder(view)
      else -> ActionViewHolder(view)
    }
  }

  inner class ActionViewHolder(view: View) : BaseViewHolder(view),
    LayoutContainer {

    override val containerView: View
      get() = itemView

    init {
      itemView.item_action_main_list_container.setOnClickListener(object :
        ThrottledClickListener() {
        override fun performClick(v: View) {
          try {
            // adapterPosition is read at click time, so the click reaches whatever item is at that
            // slot now; a position of -1 after removal throws and the click is ignored.
            listener.onClick(list[adapterPosition])
          } catch (e: Exception) {
          }
        }
      })
      itemView.item_action_main_basket_counter.setOnClickListener(object :
        ThrottledClickListener() {
        override fun performClick(v: View) {
          try {
            listener.onBasketClick(list[adapterPosition])
          } catch (e: Exception) {
          }
        }
      })
    }

    override fun bind(pos: Int) {
      val width = setItemWidth(itemView)
      loadImg(
        containerView.action_order_image,
        containerView.action_order_image.context,
        list[pos].picture ?: "",
        width
      )
      containerView.action_order_description.text = list[pos].name
      // A rating of 0 means unrated, so the five star views are hidden and the "no rating" text is
      // shown instead.
      if (list[pos].rating != 0) {
        containerView.action_rating_layout.visibility = View.VISIBLE
        containerView.action_norating_textview.visibility = View.GONE
        setRating(list[pos].rating)
      } else {
        containerView.action_rating_layout.visibility = View.GONE
        containerView.action_norating_textview.visibility = View.VISIBLE
      }
      containerView.new_price_action_order_textview.text = UiUtils.formatDouble(list[pos].price)
      containerView.counter_text_action_order_textview.text = "₽/${list[pos].measure}"
      // A missing or zero old price hides the strike-through block with INVISIBLE, not GONE, so
      // the layout keeps its space.
      if ((list[pos].oldPrice != null) && (list[pos].oldPrice != 0.0)) {
        val oldCost = list[pos].oldPrice!!

        containerView.action_old_price_layout.visibility = View.VISIBLE

        containerView.old_price_action_order_textview.text =
          UiUtils.formatDouble(oldCost) + " ₽/${list[pos].measure}"

        containerView.old_price_action_order_textview.setPaintFlags(containerView.old_price_action_order_textview.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
      } else {
        containerView.action_old_price_layout.visibility = View.INVISIBLE
      }
      if (list[pos].instock) {
        containerView.code_action_order_textview.text =
          itemView.resources.getString(R.string.in_stock_text)
        containerView.code_action_order_textview.setTextColor(
          itemView.resources.getColor(
            R.color.colorTextGreen
          )
        )
      } else {
        containerView.code_action_order_textview.text =
          itemView.resources.getString(R.string.not_in_stock_text)
        containerView.code_action_order_textview.setTextColor(
          itemView.resources.getColor(
            R.color.colorRed
          )
        )
      }
      // The checkbox is enabled only while the item's id is in basketList, so basket changes show
      // up only after the row is rebound.
      containerView.main_order_checkbox.isEnabled = basketList.contains(list[pos].id)
      val labels = list[pos].label ?: ArrayList<ActionItem>()
      containerView.action_items_recyclerview.setVerticalLayoutManager()
      // A new label adapter is attached on every bind, and freezing the layout keeps the nested
      // list from scrolling or laying out on its own.
      containerView.action_items_recyclerview.adapter =
        ActionItemMainAdapter(labels) { }
      containerView.action_items_recyclerview.isLayoutFrozen = true
      // Reaching the last row requests the next page, unless a loading or error row is already at
      // the end.
      if ((pos == (itemCount - 1)) && (!isLoading()) && (!isError())) {
        addElements()
      }
    }

    private fun setDefaultRating() {
      containerView.item_action_main_no_rating_1.setImageResource(R.drawable.ic_star_gold)
      containerView.item_action_main_no_rating_2.setImageResource(R.drawable.ic_star_gold)
      containerView.item_action_main_no_rating_3.setImageResource(R.drawable.ic_star_gold)
      containerView.item_action_main_no_rating_4.setImageResource(R.drawable.ic_star_gold)
      containerView.item_action_main_no_rating_5.setImageResource(R.drawable.ic_star_gold)
    }

    private fun setRating(rating: Int) {
      // Resets all five stars first, because a recycled view may still show the previous item's
      // stars. Ratings above 5 fill every star, and ratings below 1 leave them all empty.
      setDefaultRating()
      for (i in 1..rating) {
        when (i) {
          1 -> {
            containerView.item_action_main_no_rating_1.setImageResource(R.drawable.ic_star_full_gold)

          }
          2 -> {
            containerView.item_action_main_no_rating_2.setImageResource(R.drawable.ic_star_full_gold)

          }
          3 -> {
            containerView.item_action_main_no_rating_3.setImageResource(R.drawable.ic_star_full_gold)

          }
          4 -> {
            containerView.item_action_main_no_rating_4.setImageResource(R.drawable.ic_star_full_gold)

          }
          5 -> {
            containerView.item_action_main_no_rating_5.setImageResource(R.drawable.ic_star_full_gold)

          }
        }
      }
    }
  }

  inner class LoadingViewHolder(view: View) : BaseViewHolder(view),
    BaseLoaderAdapter {
    override fun bind(pos: Int) {
      val context = itemView.context
      // The placeholder is given the same width as a card so the strip keeps a steady rhythm.
      setItemWidth(itemView)
    }
  }

  inner class ErrorViewHolder(view: View) : BaseViewHolder(view),
    BaseErrorAdapter {
    override fun bind(pos: Int) {
      setItemWidth(itemView)
      containerView.retry_button.setOnClickListener {
        // The error row is removed first, because addElements only asks for data while no error
        // row is last.
        hideError()
        addElements();
      }
    }
  }

  override fun addAll(addIterator: Iterator<UiActionOrder>) {
    while (addIterator.hasNext()) {
      val obj = addIterator.next()
      // Duplicates are skipped by the model's equality, so a repeated page does not duplicate
      // cards.
      if (!list.contains(obj)) {
        this.list.add(obj)
      }
    }
    notifyDataSetChanged()
  }

  private fun isLoading(): Boolean =
    try {
      // On an empty list, last() throws and the answer is false.
      list.last().itemPaginationType == LOADING_ITEM
    } catch (e: NoSuchElementException) {
      false
    }

  fun isError(): Boolean =
    try {
      list.last().itemPaginationType == ERROR_ITEM
    } catch (e: NoSuchElementException) {
      false
    }

  private fun isError(index: Int): Boolean {
    return try {
      // An index outside the list returns false instead of throwing.
      list[index].itemPaginationType == ERROR_ITEM
    } catch (e: NoSuchElementException) {
      false
    } catch (e: IndexOutOfBoundsException) {
      false
    }
  }

  private fun showLoading() {
    // An error row at the end is replaced by the loading row, and a second loading row is never
    // added.
    if (isError()) {
      try {
        remove(list.last())
      } catch (e: NoSuchElementException) {
      }
    }
    if (!isLoading()) {
      val obj = UiActionOrder()
      obj.itemPaginationType = LOADING_ITEM
      addItem(obj)
    }
  }

  fun updateBasketImage(basketCollection: List<Int>) {
    // Diffs in the direction of the larger set. For example, basket [1,2] with new [1,2,3]
    // refreshes id 3, and new [1] refreshes id 2.
    val collectionToRemove = if (basketCollection.count() > basketList.count())
      basketCollection.filterNot { it in basketList } else basketList.filterNot { it in basketCollection }
    // Clears and refills the same list object, so the caller holding this reference sees the new
    // contents too.
    basketList.clear()
    basketList.addAll(basketCollection)
    collectionToRemove.forEach { id ->
      val index = list.indexOfFirst { it.id == id }
      if (index >= 0) notifyItemChanged(index)
    }
  }

  fun clearAllBasketItems() {
    // Rebinds are only scheduled here, so they run after the clear below and every listed card
    // then shows as out of the basket; the ids must be read before clearing.
    basketList.forEach { id ->
      val index = list.indexOfFirst { it.id == id }
      if (index >= 0) notifyItemChanged(index)
    }
    basketList.clear()
  }

  private fun hideLoading() {
    if (isLoading()) {
      try {
        remove(list.last())
      } catch (e: NoSuchElementException) {
      }
    }
  }

  private fun hideError() {
    if (isError()) {
      try {
        remove(list.last())
      } catch (e: NoSuchElementException) {
      }
    }
  }

  fun showError() {
    if (isLoading()) {
      try {
        remove(list.last())
      } catch (e: NoSuchElementException) {
      }
    }
    if (!isError()) {
      val obj = UiActionOrder()
      obj.itemPaginationType = ERROR_ITEM
      addItem(obj)
    }
  }

  private fun addItem(addingItem: UiActionOrder) {
    // Deferred with post because this path starts inside bind, and RecyclerView rejects structural
    // changes while it is computing a layout.
    recyclerView.post {
      add(addingItem)
      // Scrolls so that a newly added error row, with its retry button, comes into view.
      if (isError()) recyclerView.smoothScrollToPosition(itemCount - 1)
    }
  }

  fun onListRefresh() {
    list.clear()
    notifyDataSetChanged()
    // On the list just cleared, these find no placeholder and change nothing.
    hideLoading()
    hideError()
    endOfList = false
    isLoadingStarted = true
  }

  fun onNewDataReceived(responseList: ArrayList<UiActionOrder>) {
    if (isLoadingStarted) {
      this.clear()
      isLoadingStarted = false
    }
    hideError()
    hideLoading()
    // Pages hold 10 items, so 10 or 20 results keep paging, while 0 or 7 results end the list.
    endOfList = responseList.isEmpty() || responseList.size % 10 != 0
    addAll(responseList.iterator())
  }

  // Pages hold 10 items; an incomplete page means the list has ended
  fun addElements() {
    // If the list size is not a multiple of 10, for example 27, the last page was short and no
    // request is made; at 20, the listener is asked for offset 20.
    endOfList = endOfList || list.size % 10 != 0
    if (!endOfList) {
      listener.onLoadData(list.size, recommendationSection)
      showLoading()
    }
  }

  fun loadImg(avatar: ImageView, context: Context, currentImageLink: String, width: Int) {
    // The picture path is appended to the base URL from PaperCache. The image is sized width by
    // width/2, for example 420×210, and is loaded at low priority with the source data cached on
    // disk.
    Glide.with(context).load(PaperCache.instance.getUrl() + currentImageLink)
      .apply(
        RequestOptions()
          .apply(
            RequestOptions().override(width, width / 2)
              .encodeQuality(33)
          )
          .diskCacheStrategy(
            DiskCacheStrategy.DATA
          ).priority(Priority.LOW)
      )
      .into(avatar)
  }
}
