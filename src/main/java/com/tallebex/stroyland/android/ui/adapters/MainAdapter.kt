/*
 * Shows a main screen list whose rows are a city selector, a grid of categories or horizontal
 * recommendation carousels. Each item's type picks a layout id, which also serves as the view type
 * that createViewHolder uses to build the matching holder. Recommendation rows are updated in
 * place: the update methods change the row's model and then call notifyItemChanged with a payload.
 * When the nested adapter already exists, the payload bind passes the change to that adapter
 * instead of rebuilding it. The city row reads its text from PaperCache on each bind.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.main.MainItemType
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainCategoryItem
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainCityItem
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainItem
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainRecommendationItem
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.GridEdgeSpacingDecoration
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.GravitySnapHelper
import com.tallebex.stroyland.android.utils.recycler.setHorizontalLayoutManager
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.main_adapter_item_categories.view.*
import kotlinx.android.synthetic.main.main_adapter_item_city.view.*
import kotlinx.android.synthetic.main.main_adapter_item_recommendations.view.*

class MainAdapter(list: MutableList<UiMainItem>) : BaseAdapter<UiMainItem, BaseAdapter.BaseViewHolder>(list) {
    // Shared by every categories row's nested grid, set when the holder is created, so grid cell
    // views can be reused across those rows.
    private val viewPool = RecyclerView.RecycledViewPool()

    inner class RecommendationsViewHolder(view: View) : BaseViewHolder(view) {

        // Left empty; this row renders only in the overload that receives payloads.
        override fun bind(pos: Int) {
        }
        override fun bind(pos: Int, payloads: List<Any>) {
            // Relies on every item routed to this holder carrying a UiMainRecommendationItem
            // model.
            val item = list[pos].model as UiMainRecommendationItem
            containerView.recommendation_name_text_view.text = item.recommendationSection.name

            // The nested list is built on the first bind of this holder and rebuilt on every bind
            // with no payload. Binds with a payload change it only through the payloads below.
            if (containerView.recommendations_list.adapter == null || payloads.isEmpty()) {
                (containerView.recommendations_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                containerView.recommendations_list.setHorizontalLayoutManager()

                // Checked before the adapter is assigned below, so the snap helper is attached
                // only on the first build for this list view.
                if (containerView.recommendations_list.adapter == null) GravitySnapHelper(Gravity.START).attachToRecyclerView(containerView.recommendations_list)

                // The elements are copied into fresh lists, so later changes to the model's lists
                // (addAll and clear in the update methods) do not touch the nested adapter's data.
                // Those changes reach it only through the payload branch.
                val actionOrder = arrayListOf<UiActionOrder>().apply {
                    item.copy().list.forEach { this.addAll(listOf(it.copy())) }
                }
                val basketIds = arrayListOf<Int>().apply {
                    item.copy().basketIdsList.forEach { this.add(it) }
                }

                containerView.recommendations_list.adapter = RecommendationsMainAdapterPagination(
                    actionOrder,
                    item.recommendationSection,
                    basketIds,
                    containerView.recommendations_list,
                    item.listener
                )

                containerView.recommendations_list.setHasFixedSize(true)
                containerView.recommendations_list.isNestedScrollingEnabled = true
                containerView.recommendations_list.isDrawingCacheEnabled = true
                containerView.recommendations_list.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                // Keeps up to 20 off-screen item views ready without rebinding.
                containerView.recommendations_list.setItemViewCacheSize(20)

            } else {
                val adapter = (containerView.recommendations_list.adapter as RecommendationsMainAdapterPagination)
                if (payloads.isNotEmpty()) {
                    // Only the first payload is acted on; if RecyclerView merges several pending
                    // changes into one bind, the others are not handled here.
                    when (payloads[0]) {
                        RecommendationPayload.RECOMMENDATION_BASKET_PAYLOAD -> {
                            // An empty id list clears every basket mark instead of passing an
                            // empty update.
                            if (item.basketIdsList.isNotEmpty()) adapter.updateBasketImage(item.basketIdsList) else adapter.clearAllBasketItems()
                        }
                        RecommendationPayload.RECOMMENDATION_PAGINATION_PAYLOAD -> {
                            // Set by updateRecommendationsItem just before it notifies, so it
                            // holds only the newest batch and not the whole list.
                            adapter.onNewDataReceived(item.temporaryListToAdd)
                        }
                    }
                }
            }
        }
    }

    inner class CategoriesViewHolder(view: View) : BaseViewHolder(view) {

        init {
            // Set once per holder; adapterPosition is read at click time, so it follows rebinding.
            // An error such as indexing with NO_POSITION (-1) is swallowed and the click does
            // nothing.
            containerView.tvAllPopularCategories.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    try {
                        (list[adapterPosition].model as UiMainCategoryItem).onPopularCategoryClick()
                    } catch (e: java.lang.Exception) { }
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.categories_recyclerview.apply {
                val item = list[pos].model as UiMainCategoryItem

                // The grid is built only when no adapter is set, so later binds of this holder
                // keep the existing grid, item list and click handler.
                if (adapter == null) {
                    layoutManager = GridLayoutManager(context, 3)
                    isNestedScrollingEnabled = false
                    // Spacing uses the same span count of 3 as the layout manager, with 3 dp
                    // converted to pixels.
                    addItemDecoration(GridEdgeSpacingDecoration(3,
                        DisplayUtils.dpToPx(3)
                        , true))
                    adapter = CategoriesTwoLineAdapter(item.list, item.onCategoryClick)
                }
            }
        }
    }

    inner class CityViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            containerView.rlBottomSheetSelectCity.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    try {
                        (list[adapterPosition].model as UiMainCityItem).onClick()
                    } catch (e: Exception) {  }
                }
            })
        }

        override fun bind(pos: Int) {
            val cityName = PaperCache.instance.getName()
            // An empty name leaves the text that the layout or an earlier bind put there.
            if (cityName.isNotEmpty()) {
                containerView.location_textview.text = cityName
            }
        }
    }

    // layoutId is the value returned by getItemViewType, so the branches must match its mapping.
    override fun createViewHolder(view: View, layoutId: Int) =
        when (layoutId) {
            R.layout.main_adapter_item_categories -> {
                CategoriesViewHolder(view).apply {
                    containerView.categories_recyclerview.setRecycledViewPool(viewPool)
                }
            }
            R.layout.main_adapter_item_city -> {
                CityViewHolder(view)
            }
            else -> RecommendationsViewHolder(view)
        }



    // The layout resource id doubles as the view type; any type other than CITY_SELECT or
    // CATEGORIES is shown as a recommendations row.
    override fun getItemViewType(position: Int) =
        when (list[position].itemType) {
            MainItemType.CITY_SELECT -> R.layout.main_adapter_item_city
            MainItemType.CATEGORIES -> R.layout.main_adapter_item_categories
            else -> R.layout.main_adapter_item_recommendations
        }

    @Synchronized
    fun getRecommendationsItemIndexBySection(sectionFilter: String): Int? {
        list.forEachIndexed { index, mainItem ->
            if (mainItem.itemType == MainItemType.RECOMMENDATIONS) {
                val item = mainItem.model as UiMainRecommendationItem
                if (item.recommendationSection.filter.propertyHitValue == sectionFilter) {
                    return index
                }
            }
        }
        return null
    }

    // Every recommendations row gets the same ids and its own basket payload. For example,
    // carousels at indexes 3 and 5 cause two notifyItemChanged calls. Any exception stops the loop
    // and is swallowed.
    fun updateRecommendationsBasketImage(basketCollection: List<Int>) {
        try {
            list.forEachIndexed { index, item ->
                if (item.itemType == MainItemType.RECOMMENDATIONS) {
                    val model = (list[index].model as UiMainRecommendationItem)
                    model.basketIdsList.clear()
                    model.basketIdsList.addAll(basketCollection)
                    notifyItemChanged(index, RecommendationPayload.RECOMMENDATION_BASKET_PAYLOAD)
                }
            }
        } catch (e: Exception) {

        }
    }

    @Synchronized
    fun updateRecommendationsItem(index: Int, newProducts: ArrayList<UiActionOrder>) {
        try {
            if (list[index].itemType == MainItemType.RECOMMENDATIONS) {
                val model = (list[index].model as UiMainRecommendationItem)
                model.list.addAll(newProducts)
                model.temporaryListToAdd = newProducts
                notifyItemChanged(index, RecommendationPayload.RECOMMENDATION_PAGINATION_PAYLOAD)
            }
        } catch (e: Exception) {

        }
    }

    // Markers passed to notifyItemChanged and matched in RecommendationsViewHolder's payload bind.
    private enum class RecommendationPayload { RECOMMENDATION_PAGINATION_PAYLOAD, RECOMMENDATION_BASKET_PAYLOAD }
}
