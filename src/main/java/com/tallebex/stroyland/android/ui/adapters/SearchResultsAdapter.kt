/*
 * Shows search results as subcatalog rows, each with a header that expands to reveal its orders in
 * a nested vertical list driven by SearchOrderAdapter. The basket, compare and favorite id lists
 * are shared with every nested adapter. The update and clear methods change those lists, find the
 * rows holding affected order ids, flag those rows with shouldUpdateOrders and call
 * notifyItemChanged, so a flagged row later refreshes its existing nested adapter instead of
 * rebuilding it. updateOrderListItems replaces the whole data set through DiffUtil and pushes the
 * first row's orders to the most recently created holder.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.diffutil.RecomendationOrderDiffCallback
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.ViewAnimations
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import kotlinx.android.extensions.LayoutContainer

/**
 * Rows live in the base adapter's list; the three id lists are passed to each nested
 * SearchOrderAdapter, and the update methods refill them in place so those adapters keep seeing
 * current contents.
 */
internal class SearchResultsAdapter(
	list: MutableList<UiOrderSubcatalog>,
	var basketList: MutableList<Int>,
	var compareList: MutableList<Int>,
	val favoriteList: MutableList<Int>,
	val imageWidth: Int,
	var onCategoryClick: (UiOrderSubcatalog) -> Unit,
	val onOrderClick: (UiSubcatalogOrder) -> Unit,
	val onBasketClick: (UiSubcatalogOrder) -> Unit = {},
	val onCompareClick: (UiSubcatalogOrder) -> Unit = {},
	val onFavoriteClick: (UiSubcatalogOrder) -> Unit = {},
): BaseAdapter<UiOrderSubcatalog, SearchResultsAdapter.ViewHolder>(
	list
) {
	
	// The most recently created view holder, written in createViewHolder and read by
	// updateOrderListItems; it is not tied to any particular position.
	private var holder: ViewHolder? = null
	
	// Rotates the arrow view, expands or collapses the panel v, then returns show so the caller
	// can store it as the row's expanded state.
	private fun toggleLayoutExpand(show: Boolean, view: View, v: View): Boolean {
		UiUtils.rotateViewAnimated(show, view)
		if (show) ViewAnimations.expand(v) else ViewAnimations.collapse(
			v
		)
		return show
	}
	
	// For each row, collects the indexes of orders whose id is in basketList; indexOfFirst gives
	// -1 when absent, which is skipped. The list is cleared only after the loop because the loop
	// reads it, and rebinding happens on a later layout pass, so nested adapters then see the
	// emptied list.
	fun clearAllBasketItems() {
		list.forEachIndexed { parentIndex, parent ->
			
			val itemIndexes = mutableListOf<Int>()
			basketList.forEach {
				val index = parent.orders.indexOfFirst { order -> order.id == it }
				if (index >= 0) {
					itemIndexes.add(index)
				}
			}
			if (itemIndexes.isNotEmpty()) {
				list[parentIndex].shouldUpdateOrders = true
				list[parentIndex].updateOrderIndexes = itemIndexes
				notifyItemChanged(parentIndex)
			}
		}
		basketList.clear()
	}
	
	// Same flow as clearAllBasketItems, applied to compareList.
	fun clearAllCompareItems() {
		list.forEachIndexed { parentIndex, parent ->
			
			val itemIndexes = mutableListOf<Int>()
			compareList.forEach {
				val index = parent.orders.indexOfFirst { order -> order.id == it }
				if (index >= 0) {
					itemIndexes.add(index)
				}
			}
			if (itemIndexes.isNotEmpty()) {
				list[parentIndex].shouldUpdateOrders = true
				list[parentIndex].updateOrderIndexes = itemIndexes
				notifyItemChanged(parentIndex)
			}
		}
		compareList.clear()
	}
	
	// Same flow as clearAllBasketItems, applied to favoriteList.
	fun clearAllFavoriteItems() {
		list.forEachIndexed { parentIndex, parent ->
			
			val itemIndexes = mutableListOf<Int>()
			favoriteList.forEach {
				val index = parent.orders.indexOfFirst { order -> order.id == it }
				if (index >= 0) {
					itemIndexes.add(index)
				}
			}
			if (itemIndexes.isNotEmpty()) {
				list[parentIndex].shouldUpdateOrders = true
				list[parentIndex].updateOrderIndexes = itemIndexes
				notifyItemChanged(parentIndex)
			}
		}
		favoriteList.clear()
	}
	
	// Each new holder overwrites holder, so it refers to the latest one created.
	override fun createViewHolder(view: View, layoutId: Int): SearchResultsAdapter.ViewHolder {
		holder = ViewHolder(view)
		return holder!!
	}
	
	// Every position uses the same layout, so there is a single view type.
	override fun getItemViewType(position: Int) = R.layout.item_order_recommendations
	
	// A larger new collection is treated as additions, otherwise as removals. Old [1,2,3] with new
	// [1,2,3,4] gives diff [4]; old [1,2,3] with new [1,3] gives diff [2].
	fun updateBasketImage(basketCollection: List<Int>) {
		// ids that were added or removed since the last update
		val diff =
			if (basketCollection.size > basketList.size) basketCollection.filter { b -> basketList.none { bl -> bl == b } }
			else basketList.filter { b -> basketCollection.none { bl -> bl == b } }
		
		// Refills the existing list rather than replacing it, so nested adapters holding this same
		// list see the new ids.
		basketList.clear()
		basketList.addAll(basketCollection)
		
		// Only rows containing a changed id are flagged and rebound; with diff [4], a row whose
		// order at index 2 has id 4 gets updateOrderIndexes [2].
		list.forEachIndexed { parentIndex, parent ->
			
			val itemIndexes = mutableListOf<Int>()
			diff.forEach {
				val index = parent.orders.indexOfFirst { order -> order.id == it }
				if (index >= 0) {
					itemIndexes.add(index)
				}
			}
			if (itemIndexes.isNotEmpty()) {
				list[parentIndex].shouldUpdateOrders = true
				list[parentIndex].updateOrderIndexes = itemIndexes
				notifyItemChanged(parentIndex)
			}
		}
		
	}
	
	// Same diff and row flagging as updateBasketImage, for compareList.
	fun updateCompareImage(compareCollection: List<Int>) {
		// ids that were added or removed since the last update
		val diff =
			if (compareCollection.size > compareList.size) compareCollection.filter { b -> compareList.none { bl -> bl == b } }
			else compareList.filter { b -> compareCollection.none { bl -> bl == b } }
		
		compareList.clear()
		compareList.addAll(compareCollection)
		
		list.forEachIndexed { parentIndex, parent ->
			
			val itemIndexes = mutableListOf<Int>()
			diff.forEach {
				val index = parent.orders.indexOfFirst { order -> order.id == it }
				if (index >= 0) {
					itemIndexes.add(index)
				}
			}
			if (itemIndexes.isNotEmpty()) {
				list[parentIndex].shouldUpdateOrders = true
				list[parentIndex].updateOrderIndexes = itemIndexes
				notifyItemChanged(parentIndex)
			}
		}
		
	}
	
	// Same diff and row flagging as updateBasketImage, for favoriteList.
	fun updateFavoriteImage(favoriteCollection: List<Int>) {
		// ids that were added or removed since the last update
		val diff =
			if (favoriteCollection.size > favoriteList.size) favoriteCollection.filter { b -> favoriteList.none { bl -> bl == b } }
			else favoriteList.filter { b -> favoriteCollection.none { bl -> bl == b } }
		
		favoriteList.clear()
		favoriteList.addAll(favoriteCollection)
		
		list.forEachIndexed { parentIndex, parent ->
			
			val itemIndexes = mutableListOf<Int>()
			diff.forEach {
				val index = parent.orders.indexOfFirst { order -> order.id == it }
				if (index >= 0) {
					itemIndexes.add(index)
				}
			}
			if (itemIndexes.isNotEmpty()) {
				list[parentIndex].shouldUpdateOrders = true
				list[parentIndex].updateOrderIndexes = itemIndexes
				notifyItemChanged(parentIndex)
			}
		}
		
	}
	
	// The first new row inherits the current first row's expanded state, so a refresh does not
	// collapse or expand it.
	fun updateOrderListItems(
		orders: ArrayList<UiOrderSubcatalog>,
	) {
		if (orders.size > 0 && list.size > 0) {
			orders[0].expanded = list[0].expanded
		}
		// The diff must be computed before list is cleared, because the callback is given this
		// same list instance as the old data.
		val newOrderListDiffUtil = DiffUtil.calculateDiff(
			RecomendationOrderDiffCallback(
				list as ArrayList<UiOrderSubcatalog>,
				orders
			)
		)
		list.clear()
		list.addAll(orders)
		// Dispatching after the new items are in place means rebinding reads the new rows.
		newOrderListDiffUtil.dispatchUpdatesTo(this)
		// Pushes the new first row's orders into the nested adapter of the last created holder, if
		// one exists.
		if (holder != null && orders.size > 0) {
			holder!!.updateOrdersAdapter(orders[0].orders as ArrayList<UiSubcatalogOrder>)
		}
		
	}
	
	// Inner so it can read the outer adapter's rows, id lists and callbacks.
	inner class ViewHolder(
		view: View,
	) : BaseAdapter.BaseViewHolder(
		view
	), LayoutContainer {
		
		override val containerView: View
			get() = itemView
		
		init {
			// Rows with orders toggle expansion on header click; rows without orders are handed to
			// onCategoryClick instead.
			itemView.findViewById<RelativeLayout>(R.id.lyt_header)
				.setOnClickListener(object : ThrottledClickListener() {
					override fun performClick(v: View) {
						if (list[adapterPosition].orders != null && list[adapterPosition].orders.size > 0) {
							val show = !list[adapterPosition].expanded
							list[adapterPosition].expanded =
								toggleLayoutExpand(
									show,
									view.findViewById<ImageView>(R.id.bt_expand),
									view.findViewById<LinearLayout>(R.id.lyt_expand)
								)
							// Title turns accent when expanded and normal otherwise, the same
							// colours bind applies.
							if (list[adapterPosition].expanded) itemView.findViewById<TextView>(
								R.id.subcatalog_title
							)
								.setTextColor(itemView.resources.getColor(R.color.colorAccent))
							else itemView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(
								itemView.resources.getColor(R.color.colorTextViewNormal)
							)
						} else {
							onCategoryClick(list[adapterPosition])
						}
					}
				})
		}
		
		/**
		 * Builds a fresh nested adapter on every full bind, sharing the outer id lists and
		 * forwarding each order callback; the item count passed is one more than the number of
		 * orders.
		 */
		private fun initCatalogComponent(
			rv: RecyclerView,
			recommendationOrdersList: ArrayList<UiSubcatalogOrder>,
		) {
			rv.setVerticalLayoutManager()
			val adapter = SearchOrderAdapter(
				list = ArrayList(),
				basketList = basketList,
				compareList = compareList,
				favoriteList = favoriteList,
				imageWidth = imageWidth,
				parentRecyclerView = rv,
				onShowLoader = {},
				onOrderClick = { onOrderClick(it) },
				onBasketClick = { onBasketClick(it) },
				onCompareClick = { onCompareClick(it) },
				onFavoriteClick = { onFavoriteClick(it) }
			)
			rv.adapter = adapter
			
			adapter.onNewDataReceived(
				list = recommendationOrdersList,
				itemsCount = recommendationOrdersList.size + 1
			)
		}
		
		/**
		 * A flagged row clears its flag first so the next bind of it is a full one; if there is no
		 * nested adapter yet it falls through to the full bind below.
		 */
		override fun bind(pos: Int) {
			if (list[pos].shouldUpdateOrders) {
				list[pos].shouldUpdateOrders = false
				// only refresh the nested list when it already has an adapter
				(containerView.findViewById<RecyclerView>(R.id.recommendations_recyclerview)
					.adapter as SearchOrderAdapter?)?.also { adapter ->
						adapter.basketList = basketList
						adapter.compareList = compareList
						adapter.favoriteList = favoriteList
						adapter.notifyDataSetChanged()
						// Because also is inline, this returns from bind itself, leaving the
						// title, colours and nested adapter below untouched.
						return
					}
			}
			containerView.findViewById<TextView>(R.id.subcatalog_title).text = list[pos].name
			
			// Rows with orders show the arrow and restore title colour and panel visibility from
			// expanded; rows without orders hide both and use the normal colour.
			if (list[pos].orders.size > 0) {
				containerView.findViewById<ImageView>(R.id.bt_expand).visibility = View.VISIBLE
				if (list[pos].expanded) {
					containerView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(
						itemView.resources.getColor(R.color.colorAccent)
					)
					itemView.findViewById<LinearLayout>(R.id.lyt_expand).visibility =
						View.VISIBLE
				} else {
					containerView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(
						itemView.resources.getColor(
							R.color.colorTextViewNormal
						)
					)
					itemView.findViewById<LinearLayout>(R.id.lyt_expand).visibility =
						View.GONE
				}
				// Aligns the arrow's rotation with the stored expanded state whenever the row is
				// rebound.
				UiUtils.rotateView(
					list[pos].expanded,
					itemView.findViewById<ImageView>(R.id.bt_expand),
					false
				)
				
				val recommendations = containerView.findViewById<RecyclerView>(R.id.recommendations_recyclerview)
				initCatalogComponent(recommendations, list[pos].orders as ArrayList<UiSubcatalogOrder>)
			} else {
				containerView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(
					itemView.resources.getColor(R.color.colorTextViewNormal)
				)
				containerView.findViewById<ImageView>(R.id.bt_expand).visibility = View.GONE
				itemView.findViewById<LinearLayout>(R.id.lyt_expand).visibility = View.GONE
			}
		}
		
		/**
		 * Replaces the nested adapter's contents with orders, doing nothing if the nested list has
		 * no adapter yet.
		 */
		fun updateOrdersAdapter(orders: ArrayList<UiSubcatalogOrder>) {
			val recommendations = containerView.findViewById<RecyclerView>(R.id.recommendations_recyclerview)
			(recommendations.adapter as SearchOrderAdapter?)?.also { adapter ->
				adapter.clear()
				adapter.onNewDataReceived(
					list = orders,
					itemsCount = orders.size + 1
				)
			}
		}
	}
}
