/*
 * Shows subcatalog groups in a RecyclerView, each with a header that can expand to a nested list
 * of orders drawn by a SubcatalogOrdersAdapter built during a full bind. The basket, compare and
 * favorite id lists are passed to each nested adapter as the same list objects, and they are
 * changed in place. The update and clear methods find which groups contain changed ids, set
 * shouldUpdateOrders and updateOrderIndexes on those models, and call notifyItemChanged. bind then
 * sees the flag and only refreshes the nested adapter already attached. Header clicks either
 * report the category or toggle expansion after a 400 ms delay, with isLoading raised before the
 * expansion and lowered when it finishes.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.res.Resources
import android.os.Handler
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
 * basketList, compareList and favoriteList hold order ids, matched against UiSubcatalogOrder.id.
 * isLoading gets true when a header starts to expand, and false when the expand animation finishes
 * or the delayed toggle is dropped.
 */
class OrderRecommendationsAdapter(
        list: List<UiOrderSubcatalog>,
        var basketList: MutableList<Int>,
        var compareList: MutableList<Int>,
        val favoriteList: MutableList<Int>,
        val imageWidth: Int,
        var onCategoryClick: (UiOrderSubcatalog) -> Unit,
        val onOrderClick: (UiSubcatalogOrder) -> Unit,
        val onBasketClick: (UiSubcatalogOrder) -> Unit = {},
        val onCompareClick: (UiSubcatalogOrder) -> Unit = {},
        val onFavoriteClick: (UiSubcatalogOrder) -> Unit = {},
        val isLoading: (Boolean) -> Unit = {},
        val localResources: Resources?
) : BaseAdapter<UiOrderSubcatalog, OrderRecommendationsAdapter.ViewHolder>(list) {

    // Rotates the arrow, then expands or collapses the body. Only the expand path lowers
    // isLoading, because the click handler raises it only before an expansion. It returns isExpand
    // unchanged, so the caller can store it on the model.
    private fun toggleLayoutExpand(isExpand: Boolean, imageViewIndicator: View, lytExpanded: View): Boolean {
        UiUtils.rotateViewAnimated(isExpand, imageViewIndicator)
        if (isExpand)
            ViewAnimations.expandWithListener(lytExpanded, object : ViewAnimations.AnimationHelper.OnFinishListener {
                override fun onFinish() {
                    isLoading(false)
                }
            })
        else
            ViewAnimations.collapse(lytExpanded)
        return isExpand
    }


    // ----------------------------  CRUD  ----------------------------

    fun clearAllBasketItems() {
        // For each group, collects the positions of its orders whose id is in the basket. For
        // example, orders with ids [7, 9, 12] and basket [9, 40] give updateOrderIndexes [1]. Ids
        // not found (index -1) are skipped.
        list.forEachIndexed{ position, UiOrderSubcatalog ->
            val orderUpdateIndex = arrayListOf<Int>()
            basketList.forEach { basketElement ->
                val index = UiOrderSubcatalog.orders.indexOfFirst { UiSubcatalogOrder -> UiSubcatalogOrder.id == basketElement }
                if (index >= 0)
                    orderUpdateIndex.add(index)
            }

            if(orderUpdateIndex.isNotEmpty()) {
                list[position].shouldUpdateOrders = true
                list[position].updateOrderIndexes = orderUpdateIndex
                notifyItemChanged(position)
            }
        }
        // The list is cleared only after the scan, because the scan needs the old ids. The rebinds
        // queued by notifyItemChanged run later and see the emptied list.
        basketList.clear()
    }

    // Same scan as clearAllBasketItems, run over compareList, which is then emptied in place.
    fun clearAllCompareItems() {
        list.forEachIndexed{ position, UiOrderSubcatalog ->
            val orderUpdateIndex = arrayListOf<Int>()
            compareList.forEach { compareElement ->
                val index = UiOrderSubcatalog.orders.indexOfFirst { UiSubcatalogOrder -> UiSubcatalogOrder.id == compareElement }
                if (index >= 0)
                    orderUpdateIndex.add(index)
            }

            if(orderUpdateIndex.isNotEmpty()) {
                list[position].shouldUpdateOrders = true
                list[position].updateOrderIndexes = orderUpdateIndex
                notifyItemChanged(position)
            }
        }
        compareList.clear()
    }

    // Same scan over favoriteList, which is then emptied in place.
    fun clearAllFavoriteItems() {
        list.forEachIndexed{ position, UiOrderSubcatalog ->
            val orderUpdateIndex = arrayListOf<Int>()
            favoriteList.forEach { favoriteElement ->
                val index = UiOrderSubcatalog.orders.indexOfFirst { UiSubcatalogOrder -> UiSubcatalogOrder.id == favoriteElement }
                if (index >= 0)
                    orderUpdateIndex.add(index)
            }

            if(orderUpdateIndex.isNotEmpty()) {
                list[position].shouldUpdateOrders = true
                list[position].updateOrderIndexes = orderUpdateIndex
                notifyItemChanged(position)
            }
        }
        favoriteList.clear()
    }


    // ----------------------------  DELEGATE IMPLEMENTATION  ----------------------------

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder =
            ViewHolder(view)

    // Every row uses one layout, so its id serves as the single view type.
    override fun getItemViewType(position: Int) = R.layout.item_order_recommendations


    // ----------------------------  VIEW HOLDER DECLARATION  ----------------------------

    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        /**
         * Set once per holder. The click reads adapterPosition at click time, so it follows
         * whatever item the holder shows after recycling.
         */
        init {
            itemView.findViewById<RelativeLayout>(R.id.subcatalog_header).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // A group with no orders has nothing to expand, so the click is reported as a
                    // category selection instead.
                    if (list[adapterPosition].orders == null || list[adapterPosition].orders!!.size <= 0)
                        onCategoryClick(list[adapterPosition])
                    else {
                        // Loading is raised only before an expansion, because a collapse never
                        // lowers it again.
                        if (!list[adapterPosition].expanded) {
                            isLoading(true)
                        }
                        // Captured so the delayed block can tell whether the holder was recycled
                        // or moved to another model during the delay.
                        val item = list[adapterPosition]
                        // A Handler built without a looper uses the current thread's looper, which
                        // is the main thread for a click callback.
                        Handler().postDelayed({
                            // If the holder is detached (NO_POSITION) or now shows a different
                            // model, the toggle is dropped. Loading is still cleared so it does
                            // not stay raised.
                            if (adapterPosition == RecyclerView.NO_POSITION || list[adapterPosition] !== item) {
                                isLoading(false)
                                return@postDelayed
                            }
                            // The state is read again when the block runs, so the toggle flips the
                            // current value and not the value at click time.
                            val expand = !list[adapterPosition].expanded
                            val expanded =
                                    toggleLayoutExpand(expand,
                                            view.findViewById<ImageView>(R.id.bt_expand),
                                            view.findViewById<LinearLayout>(R.id.lyt_expand))
                            // Stored on the model so that a later full bind restores the same
                            // expanded state and title color.
                            list[adapterPosition].expanded = expanded
                            if (expanded)
                                itemView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(itemView.resources.getColor(R.color.colorAccent))
                            else
                                itemView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(itemView.resources.getColor(R.color.colorTextViewNormal))
                        }, 400)
                    }
                }
            })
        }

        override val containerView: View
            get() = itemView

        /**
         * The model whose nested adapter this holder last built. bind compares against it because
         * a recycled holder may still carry another group's adapter.
         */
        private var boundItem: UiOrderSubcatalog? = null

        /**
         * Builds a new nested adapter on every full bind, forwarding the order callbacks and this
         * adapter's id lists. It starts with an empty list and receives the orders through
         * onNewDataReceived.
         */
        private fun initCatalogComponent(recyclerView: RecyclerView, ordersList: ArrayList<UiSubcatalogOrder>) {
            recyclerView.setVerticalLayoutManager()
            val mAdapter = SubcatalogOrdersAdapter(
                    ArrayList(),
                    basketList,
                    compareList,
                    favoriteList,
                    ArrayList(),
                    imageWidth,
                    recyclerView,
                    onLoadData = {},
                    onClick = { onOrderClick(it) },
                    onBasketClick = { onBasketClick(it) },
                    onCompareClick = { onCompareClick(it) },
                    onFavoriteClick = { onFavoriteClick(it) },
                    localResources = localResources
            )
            recyclerView.adapter = mAdapter
            mAdapter.onNewDataReceived(ordersList, 1, 1)
        }

        /**
         * A pending order update takes priority over the full bind. The flag is consumed, and the
         * nested adapter that already exists is given the current basket, compare and favorite
         * lists and redrawn. The method then returns without rebinding the title, colors or expand
         * state. If no nested adapter built for this item is attached, it falls through to the full bind.
         */
        override fun bind(pos: Int) {
            if (list[pos].shouldUpdateOrders) {
                list[pos].shouldUpdateOrders = false
                val recycler = containerView.findViewById<RecyclerView>(R.id.recommendations_recyclerview)
                val orderAdapter = recycler.adapter as SubcatalogOrdersAdapter?
                if (orderAdapter != null && boundItem === list[pos]) {
                    orderAdapter.basketList = basketList
                    orderAdapter.compareList = compareList
                    orderAdapter.favoriteList = favoriteList
                    orderAdapter.notifyDataSetChanged()
                    return
                }
            }

            // Full bind. This path is reached when no update is pending, or when the attached
            // nested adapter belongs to another model.
            containerView.findViewById<TextView>(R.id.subcatalog_title).text = list[pos].name

            // Only groups with orders show the arrow and can expand. Their color, visibility and
            // arrow are set from the stored expanded flag.
            if (list[pos].orders.size > 0) {
                containerView.findViewById<ImageView>(R.id.bt_expand).visibility = View.VISIBLE
                if (list[pos].expanded) {
                    containerView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(itemView.resources.getColor(R.color.colorAccent))
                    itemView.findViewById<LinearLayout>(R.id.lyt_expand).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(itemView.resources.getColor(R.color.colorTextViewNormal))
                    itemView.findViewById<LinearLayout>(R.id.lyt_expand).visibility = View.GONE
                }
                // The false argument sets the arrow's rotation without the animation used on
                // click.
                UiUtils.rotateView(list[pos].expanded, itemView.findViewById<ImageView>(R.id.bt_expand), false)
                // The cast needs orders to be an ArrayList at runtime, or it throws
                // ClassCastException.
                initCatalogComponent(
                        containerView.findViewById(R.id.recommendations_recyclerview),
                        list[pos].orders as ArrayList<UiSubcatalogOrder>)
                // Recorded after the nested adapter is attached, so a later flagged bind for this
                // same model can take the short path.
                boundItem = list[pos]

            } else {
                // An empty group has no arrow and a hidden body, so its header click goes to
                // onCategoryClick.
                containerView.findViewById<TextView>(R.id.subcatalog_title).setTextColor(itemView.resources.getColor(R.color.colorTextViewNormal))
                containerView.findViewById<ImageView>(R.id.bt_expand).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lyt_expand).visibility = View.GONE
            }
        }
    }


    // ----------------------------  HELPER FUNCTIONS  ----------------------------

    fun updateBasketImage(basketCollection: List<Int>) {
        // Treats a longer new list as additions and otherwise as removals. With old [3, 5], new
        // [3, 5, 8] gives [8], and new [3] gives [5]. Equal sizes take the removal branch.
        val modifiedIndexes: MutableList<Int>

        if(basketCollection.size > basketList.size) {
            modifiedIndexes = basketCollection.filter { element -> !basketList.any { it == element } } as MutableList<Int>
        } else {
            modifiedIndexes = basketList.filter { element -> !basketCollection.any { it == element } } as MutableList<Int>
        }

        // Replaced in place so that every holder of this list object sees the new ids.
        basketList.clear()
        basketList.addAll(basketCollection)

        // Marks each group containing a changed id, so bind refreshes only that group's nested
        // adapter.
        list.forEachIndexed{ position, UiOrderSubcatalog ->
            val orderUpdateIndex = arrayListOf<Int>()
            modifiedIndexes.forEach { modifiedElement ->
                val index = UiOrderSubcatalog.orders.indexOfFirst { UiSubcatalogOrder -> UiSubcatalogOrder.id == modifiedElement }
                if (index >= 0)
                    orderUpdateIndex.add(index)
            }

            if(orderUpdateIndex.isNotEmpty()) {
                list[position].shouldUpdateOrders = true
                list[position].updateOrderIndexes = orderUpdateIndex
                notifyItemChanged(position)
            }
        }
    }


    // Same change detection as updateBasketImage, applied to compareList.
    fun updateCompareImage(compareCollection: List<Int>) {
        val modifiedIndexes: MutableList<Int>

        if(compareCollection.size > compareList.size) {
            modifiedIndexes = compareCollection.filter { element -> !compareList.any { it == element } } as MutableList<Int>
        } else {
            modifiedIndexes = compareList.filter { element -> !compareCollection.any { it == element } } as MutableList<Int>
        }

        // Filled in place, like basketList, after the changed ids were computed from the old
        // contents.
        compareList.clear()
        compareList.addAll(compareCollection)

        list.forEachIndexed{ position, UiOrderSubcatalog ->
            val orderUpdateIndex = arrayListOf<Int>()
            modifiedIndexes.forEach { modifiedElement ->
                val index = UiOrderSubcatalog.orders.indexOfFirst { UiSubcatalogOrder -> UiSubcatalogOrder.id == modifiedElement }
                if (index >= 0)
                    orderUpdateIndex.add(index)
            }

            if(orderUpdateIndex.isNotEmpty()) {
                list[position].shouldUpdateOrders = true
                list[position].updateOrderIndexes = orderUpdateIndex
                notifyItemChanged(position)
            }
        }
    }


    // Same change detection as updateBasketImage, applied to favoriteList.
    fun updateFavoriteImage(favoriteCollection: List<Int>) {
        val modifiedIndexes: MutableList<Int>

        if(favoriteCollection.size > favoriteList.size) {
            modifiedIndexes = favoriteCollection.filter { element -> !favoriteList.any { it == element } } as MutableList<Int>
        } else {
            modifiedIndexes = favoriteList.filter { element -> !favoriteCollection.any { it == element } } as MutableList<Int>
        }

        // Filled in place after the changed ids were taken from the old contents.
        favoriteList.clear()
        favoriteList.addAll(favoriteCollection)

        list.forEachIndexed{ position, UiOrderSubcatalog ->
            val orderUpdateIndex = arrayListOf<Int>()
            modifiedIndexes.forEach { modifiedElement ->
                val index = UiOrderSubcatalog.orders.indexOfFirst { UiSubcatalogOrder -> UiSubcatalogOrder.id == modifiedElement }
                if (index >= 0)
                    orderUpdateIndex.add(index)
            }

            if(orderUpdateIndex.isNotEmpty()) {
                list[position].shouldUpdateOrders = true
                list[position].updateOrderIndexes = orderUpdateIndex
                notifyItemChanged(position)
            }
        }
    }


    // The diff is calculated against the old contents before list is cleared, then dispatched, so
    // RecyclerView gets moves and changes instead of a full reset. The cast needs list to be an
    // ArrayList at runtime.
    fun updateOrderListItems(orders: ArrayList<UiOrderSubcatalog>) {
        val diffCallback = RecomendationOrderDiffCallback(
                list as ArrayList<UiOrderSubcatalog>,
                orders)
        val updatedDiff = DiffUtil.calculateDiff(diffCallback)
        list.clear()
        list.addAll(orders)
        updatedDiff.dispatchUpdatesTo(this@OrderRecommendationsAdapter)
    }

}
