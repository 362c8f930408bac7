/*
 * Shows a vertical list of recommendation categories, where each row shows the category name and a
 * horizontal nested list of its orders backed by NewRecommendationItemAdapter.
 * updateRecommendation replaces every row at once. updateRecommendationsBasketImage writes the
 * basket ids into each row item and notifies with a payload, so bind updates only the basket marks
 * of the existing nested adapter instead of rebuilding it. The nested adapter gets copies of the
 * orders and id lists, so later changes to the row items reach it only through a full bind or the
 * basket payload.
 */
package com.tallebex.stroyland.android.ui.adapters.recommendation

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter.BaseViewHolder
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.ui.models.ui.recommendation.UiRecommendationItem
import com.tallebex.stroyland.android.utils.recycler.GravitySnapHelper
import com.tallebex.stroyland.android.utils.recycler.setHorizontalLayoutManager

class NewRecommendationAdapter(
    list: MutableList<UiRecommendationItem>,
    val imageWidth: Int,
    val localResources: Resources,
) : BaseAdapter<UiRecommendationItem, BaseViewHolder>(list) {

    override fun createViewHolder(view: View, layoutId: Int) =
        RecommendationsViewHolder(view)

    /**
     * There is a single view type, so createViewHolder can ignore layoutId.
     */
    override fun getItemViewType(position: Int) =
        R.layout.order_description_recommendation_item

    /**
     * An empty list is ignored, so the rows already shown stay in place.
     */
    fun updateRecommendation(recommendationList: MutableList<UiRecommendationItem>) {
        if (recommendationList.isNotEmpty()) {
            list.clear()
            list.addAll(recommendationList)
            notifyDataSetChanged()
        }
    }

    private enum class PayloadType {
        RECOMMENDATION_BASKET_PAYLOAD
    }

    /**
     * Every row gets the same basket ids. Notifying each index with the payload sends bind down
     * the partial-update branch rather than creating a new nested adapter.
     */
    fun updateRecommendationsBasketImage(basketCollection: MutableList<Int>){
        try {
            list.forEachIndexed { index, item ->
                list[index].basketIdsList.apply {
                    clear()
                    addAll(basketCollection)
                }
                notifyItemChanged(index, PayloadType.RECOMMENDATION_BASKET_PAYLOAD)
            }
        }
        catch (e: Exception) {

        }
    }

    inner class RecommendationsViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(pos: Int, payloads: MutableList<Any>) {

            //--- view setup ---
            containerView.findViewById<TextView>(R.id.recommendationNameTextView)
                .text = list[pos].category

            containerView.findViewById<RecyclerView>(R.id.recommendationsList).run {
                // The nested list gets a new adapter on every full bind of this row view, and is
                // set up once on the first one. Binds with the basket payload only update the
                // basket marks.
                if (adapter == null || payloads.isEmpty()) {
                    if (adapter == null) {
                        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        this.setHorizontalLayoutManager()
                        // Snaps the horizontal scroll so that an item lines up with the start
                        // edge.
                        GravitySnapHelper(Gravity.START).attachToRecyclerView(containerView.findViewById<RecyclerView>(R.id.recommendationsList))
                    }

                    val orders = list[pos].copy().orders

                    // Each order is copied on its own, so the nested adapter holds its own list of
                    // order objects.
                    val ordersNew = ArrayList<UiSubcatalogOrder>().apply {
                        orders.forEach {
                            addAll(listOf(it.copy()))
                        }
                    }

                    // получаем хранимые данные избранное, корзина, сравнение и записываем в соответсвующие коллекции
                    val basketIdNew = ArrayList<Int>().apply {
                        list[pos].copy().basketIdsList.forEach {
                            add(it)
                        }
                    }
                    val compareIdNew = ArrayList<Int>().apply {
                        list[pos].copy().compareIdsList.forEach {
                            add(it)
                        }
                    }
                    val favoriteIdNew = ArrayList<Int>().apply {
                        list[pos].copy().favoriteIdsList.forEach {
                            add(it)
                        }
                    }
                    // The nested adapter also receives its own RecyclerView and the row item's
                    // listener.
                    adapter = NewRecommendationItemAdapter(ordersNew, imageWidth, basketIdNew, compareIdNew, favoriteIdNew, containerView.findViewById<RecyclerView>(R.id.recommendationsList),list[pos].listener, localResources)
                    this.setHasFixedSize(true)
                    this.isNestedScrollingEnabled = true
                    this.isDrawingCacheEnabled = true
                    this.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                    // Keeps up to 20 off-screen item views before they go back to the shared pool.
                    this.setItemViewCacheSize(20)

                } else {

                    // This cast holds because this branch runs only after the first branch has set
                    // the adapter.
                    val adapterRecyclerRecommendations = adapter as NewRecommendationItemAdapter
                    // получаем payload поле и по статусу обновляем данные
                    if (payloads.isNotEmpty() && payloads[0] == PayloadType.RECOMMENDATION_BASKET_PAYLOAD) {
                        // An empty basket list clears every basket mark instead of passing an
                        // empty list to updateBasketImage.
                        when (list[pos].basketIdsList.isNotEmpty()) {
                            true -> adapterRecyclerRecommendations.updateBasketImage(
                                list[pos].basketIdsList
                            )
                            false -> adapterRecyclerRecommendations.clearAllBasketItems()
                        }
                    }
                }
            }
        }

        /**
         * All binding happens in the payload overload, so this overload does nothing.
         */
        override fun bind(pos: Int) = Unit
    }
}
