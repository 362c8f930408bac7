/*
 * Shows an order's recommended items as a list and routes each item's basket, compare and favorite
 * taps to helper objects. On first initialization it builds those helpers, Russian-locale
 * resources, change subscriptions and then the adapter, in that order. Recommendations come from
 * `orderData`, mapped to UI items, and an empty layout is shown when there are none. Three
 * subscriptions feed the IDs now in basket, compare and favorites back into the adapter so its
 * icons follow changes. Signed-in users go through the helpers' server calls behind a progress
 * dialog, while guests use their local-storage variants.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.recommendations

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.adapters.OrderRecommendationsAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.order_details.OrderDetailsMapper
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import java.lang.ref.WeakReference
import java.util.Locale

class OrderInfoRecommendationsFragment : BaseFragment(), BackButtonListener {

    /**
     * Helpers created once in `initialization`, each holding only a weak reference back to this
     * fragment; they stay null until then, and the `?.` calls below then do nothing.
     */
    private var basketFragment: BasketOrdersFragment<OrderInfoRecommendationsFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<OrderInfoRecommendationsFragment>? = null
    private var compareFragment: CompareOrderFragment<OrderInfoRecommendationsFragment>? = null

    /**
     * Built before the adapter and passed into its constructor, so it must be set before
     * `initRecommendationsComponent` runs.
     */
    private var localResources: Resources? = null
    private lateinit var recommendationAdapter: OrderRecommendationsAdapter

    /**
     * Only read on first initialization, so it has to be assigned before then to have any effect.
     */
    var orderData: OrderData = OrderData()

    companion object {
        fun newInstance(): OrderInfoRecommendationsFragment {
            val fragment = OrderInfoRecommendationsFragment()
            return fragment
        }
    }

    // Resources bound to the Russian locale, handed to the adapter
    private fun getLocalResources(): Resources {
        // Copies the current configuration so only this new Resources object gets the `ru` locale
        // and the fragment's own resources stay as they are.
        val configuration = Configuration(resources.configuration)
        configuration.locale = Locale("ru")
        val displayMetrics = DisplayMetrics()
        baseActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return Resources(baseActivity.assets, displayMetrics, configuration)
    }

    private fun initRecommendationsComponent() {
        val recommendations: ArrayList<UiOrderSubcatalog>? =
            OrderDetailsMapper.map(orderData.recommendation)

        // A null or empty mapping result takes the else branch and only shows the empty layout; no
        // adapter is created then.
        if (recommendations != null && recommendations.size > 0) {
            requireView().findViewById<FrameLayout>(R.id.recommendation_empty_layout).visibility =
                View.GONE

            // Current basket, compare and favorite state is taken as mutable copies so the adapter
            // can mark items that are already added when first drawn.
            val basketOrdersIds = basketManager.getIdsOrders().toMutableList()
            val compareOrderList = compareManager.getCompareOrders().toMutableList()
            val favoriteOrdersIds = favoriteManager.getOrdersId().toMutableList()

            // Each item takes 28% of the screen width
            val recommendationItemWidth: Int =
                (DisplayUtils.getScreenWidth(baseActivity) * 0.28).toInt()

            requireView().findViewById<RecyclerView>(R.id.recommendations_recyclerview).setVerticalLayoutManager()
            (requireView().findViewById<RecyclerView>(R.id.recommendations_recyclerview).itemAnimator as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)

            recommendationAdapter =
                OrderRecommendationsAdapter(recommendations,
                    basketOrdersIds,
                    compareOrderList,
                    favoriteOrdersIds,
                    recommendationItemWidth,
                    {},
                    {
                        // An item tap serializes the item to JSON and passes it to the parent,
                        // which must be an `OrderInfoFragment` for this cast to work.
                        val catalogOrderString = Gson().toJson(it)
                        (parentFragment as OrderInfoFragment).openOrderInfoFragment(catalogOrderString)
                    },
                    {
                        // Only in-stock items reach the basket; an item that is out of stock shows
                        // an alert and nothing is added.
                        if (it.instock) {
                            val basketOrderTemp = BasketOrderMapper.mapSubCatalogOrder(it)

                            // Signed-in users get a progress dialog and a server add through the
                            // basket helper; guests get a local add.
                            if (PaperCache.instance.isAuthorization()) {
                                showProgressDialog()

                                basketOrderTemp?.let { tempBasketOrder ->
                                    basketFragment?.addOrderToBasket(
                                        tempBasketOrder
                                    )
                                }
                            } else {
                                basketOrderTemp?.let { tempBasketOrder ->
                                    basketFragment?.addOrderToLocalBasket(
                                        tempBasketOrder
                                    )
                                    // A guest's item is taken out of the local favorites as it
                                    // goes into the local basket.
                                    favoriteFragment?.removeOrderLocal(tempBasketOrder)
                                }
                            }
                        } else {
                            buildAlertMessage(
                                "",
                                getString(R.string.order_detail_not_available)
                            )
                        }
                    },
                    {
                        // Compare tap: signed-in users add through the helper by ID; guests are
                        // first checked against `isAvailableAddOrder`, and get the compare error
                        // alert when it returns false.
                        val basketOrderTemp = BasketOrderMapper.mapSubCatalogOrder(it)

                          if (PaperCache.instance.isAuthorization()) {
                              showProgressDialog()

                              basketOrderTemp?.let { tempBasketOrder ->
                                  compareFragment?.addOrderToCompare(
                                      tempBasketOrder.id
                                  )
                              }
                          } else {
                              if (compareManager.isAvailableAddOrder()) {
                                  basketOrderTemp?.let { tempBasketOrder ->
                                      compareFragment?.addOrderLocal(tempBasketOrder.id)
                                  }
                              } else {
                                  buildAlertMessage(
                                      "",
                                      getString(R.string.error_compare_label_text),
                                      {}
                                  )
                              }
                          }
                    },
                    {
                        // Favorite tap mirrors the basket path: a server add when signed in; for
                        // guests a local add that also removes the item from the local basket.
                        val basketOrderTemp = BasketOrderMapper.mapSubCatalogOrder(it)

                        if (PaperCache.instance.isAuthorization()) {
                            showProgressDialog()

                            basketOrderTemp?.let { tempBasketOrder ->
                                favoriteFragment?.addOrderToFavorite(
                                    tempBasketOrder
                                )
                            }
                        } else {
                            basketOrderTemp?.let { tempBasketOrder ->
                                favoriteFragment?.addOrderLocal(tempBasketOrder)
                                basketFragment?.removeOrderFromLocalBasket(
                                    tempBasketOrder
                                )
                            }
                        }
                    },
                    { isShowLoader ->
                        if (isShowLoader) {
                            // The adapter uses this callback to show or hide the fragment's
                            // progress dialog.
                            showProgressDialog()
                        } else {
                            hideProgressDialog()
                        }
                    },
                    localResources
                )
            requireView().findViewById<RecyclerView>(R.id.recommendations_recyclerview)
                .adapter = recommendationAdapter
        } else {
            requireView().findViewById<FrameLayout>(R.id.recommendation_empty_layout).visibility =
                View.VISIBLE
        }
    }

    private fun initSubscriptionComponents() {
        // Each listener's value is turned into a string and parsed as a JSON list of ints, so a
        // value printing as `[3, 7]` becomes IDs 3 and 7. A non-empty list updates the matching
        // icons; an empty one clears all of them.
        compositeSubscription.add(basketManager.getBasketChangeListener()
            .map { it.toString() }
            .subscribe({ strListRecord ->
                val orderIdsInBasket =
                    Gson().fromJson(strListRecord, object : TypeToken<List<Int>>() {}.type)
                        as List<Int>

                if (orderIdsInBasket.size > 0)
                    recommendationAdapter.updateBasketImage(orderIdsInBasket)
                else recommendationAdapter.clearAllBasketItems()
            }, {})
        )

        // Same parsing as the basket stream, applied to compare state.
        compositeSubscription.add(compareManager.getCompareChangeListener()
            .map { it.toString() }
            .subscribe({ strListRecord ->
                val orderIdsInCompare =
                    Gson().fromJson(strListRecord, object : TypeToken<List<Int>>() {}.type)
                        as List<Int>

                if (orderIdsInCompare.size > 0)
                    recommendationAdapter.updateCompareImage(orderIdsInCompare)
                else recommendationAdapter.clearAllCompareItems()
            }, {})
        )

        // Same parsing again, for favorite state.
        compositeSubscription.add(favoriteManager.getFavoriteChangeListener()
            .map { it.toString() }
            .subscribe({ strListRecord ->
                val orderIdsInFavorite =
                    Gson().fromJson(strListRecord, object : TypeToken<List<Int>>() {}.type)
                        as List<Int>

                if (orderIdsInFavorite.size > 0)
                    recommendationAdapter.updateFavoriteImage(orderIdsInFavorite)
                else recommendationAdapter.clearAllFavoriteItems()
            }, {})
        )
    }

    private fun saveCompareOrder(orderId: Int) {
        PaperCache.instance.let {
            val compareList = it.compareList

            compareList?.add(orderId)
            compareList?.let { freshCompareList -> it.saveCompareList(freshCompareList) }
        }
    }

    /**
     * The status bar setting is applied on every initialization, but helpers, resources,
     * subscriptions and the adapter are built only on the first, so they are never created twice.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        if (isFirstInitialization) {
            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment(WeakReference(this))
            compareFragment = CompareOrderFragment(WeakReference(this))

            localResources = getLocalResources()

            // The subscriptions are set up before the adapter they write into; the adapter is
            // assigned by the next call.
            initSubscriptionComponents()
            initRecommendationsComponent()
        }
    }

    override fun layout() = R.layout.fragment_recommendations

    /**
     * Back is handed to the parent's router, whose `exit` leaves this screen; returning true marks
     * the press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router
            .exit()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends the basket, compare and favorite subscriptions so they stop updating the adapter
        // after the fragment is destroyed.
        compositeSubscription?.unsubscribe()
    }
}
