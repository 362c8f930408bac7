/*
 * Builds a home screen: a collapsing header with a looping banner pager and scanner and search
 * shortcuts sits above a list of rows for city choice, categories and product compilations. On
 * first initialization the fragment creates its presenter, basket helper and subscription, wires
 * the views and adapter, then asks the presenter to load. The presenter answers through the view
 * interface callbacks, and most of them act only while the view exists. Order lists that arrive
 * after the view is gone are held in the presenter's cache and replayed on resume. Basket changes
 * from the activity's basket manager refresh the basket icons in the recommendation rows.
 */
package com.tallebex.stroyland.android.ui.fragments.main2

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.asksira.loopingviewpager.LoopingViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.MainAdapter
import com.tallebex.stroyland.android.ui.adapters.view_pager.DemoInfiniteAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.ui.models.ui.main.MainItemType
import com.tallebex.stroyland.android.ui.models.ui.main.RecommendationPaginationListener
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainCategoryItem
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainCityItem
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainItem
import com.tallebex.stroyland.android.ui.models.ui.main.UiMainRecommendationItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.rd.PageIndicatorView
import java.lang.ref.WeakReference
import rx.Observable
import rx.subscriptions.CompositeSubscription

class MainFragment2: BaseFragment(), BackButtonListener, MainFragmentContract2.ViewInterface {

    companion object {
        fun newInstance(): MainFragment2 {
            return MainFragment2()
        }
    }

    /**
     * Created only on first initialization, so any ?. call made before then does nothing.
     */
    private var presenter: MainFragmentPresenter2? = null

    // The section of the orders that went to the presenter's cache while the view was destroyed.
    private var cacheSectionFilter = ""

    /**
     * Built with the fragment, not the view, so rows survive a view rebuild; rows are added only
     * during first initialization and by presenter callbacks.
     */
    private val mainAdapter = MainAdapter(ArrayList())
    /**
     * Lateinit and assigned only on first initialization, which is why onDestroy checks it before
     * unsubscribing.
     */
    private lateinit var subscription: CompositeSubscription

    /**
     * Holds this fragment weakly and is used by the recommendation rows to add an order to the
     * server or local basket.
     */
    private var basketFragment: BasketOrdersFragment<MainFragment2>? = null

    /**
     * True while more than 100 px of the app bar's scroll range is still showing, as set by the
     * offset listener in initViews.
     */
    private var appBarExpanded = true

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun layout(): Int {
        return R.layout.fragment_main2
    }

    /**
     * Returns three quarters of the display width in pixels, not the full width; for example, 1080
     * px gives 810, which becomes the app bar height.
     */
    private fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        baseActivity.windowManager
            .defaultDisplay
            .getMetrics(displayMetrics)
        return (displayMetrics.widthPixels * 0.75).toInt()
    }


    /**
     * Status bar and bottom bar are set on every call, while everything that builds state runs
     * only on first initialization.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(true, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }

        if (isFirstInitialization) {
            presenter = MainFragmentPresenter2(this, stroylandApi)
            basketFragment = BasketOrdersFragment(WeakReference(this))
            // Must exist before initOrdersComponents, which adds to it.
            subscription = CompositeSubscription()
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams.apply {
                height = getScreenWidth()
                // Assigning the params back is what applies the new height; changing the field
                // alone would not trigger a new layout.
                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams = this
            }
            // Order matters: the adapter gets its city row before loadData, so presenter callbacks
            // append their rows after it, in the order the callbacks arrive.
            initOrdersComponents()
            initViews()
            initMainAdapter()
            loadData()
        }
    }

    private fun initMainAdapter() {
        val cityItem = UiMainItem(UiMainCityItem {
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ChooseLocationScreen())
        }, MainItemType.CITY_SELECT)
        // Added first, so the city picker stays the top row.
        mainAdapter.add(cityItem)

        requireView().findViewById<RecyclerView>(R.id.main_content_list).apply {
            setVerticalLayoutManager()
            isNestedScrollingEnabled = true
            adapter = mainAdapter
            setHasFixedSize(true)
            (layoutManager!!).setItemPrefetchEnabled(true)
            this.setItemViewCacheSize(20)
            this.drawingCacheQuality = RecyclerView.DRAWING_CACHE_QUALITY_HIGH
        }
        // A touch while a fling is still settling stops the list at once, so a tap halts scrolling
        // instead of being lost to the fling.
        requireView().findViewById<RecyclerView>(R.id.main_content_list).addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    rv.stopScroll()
                }
                // Returning false leaves the event with the children, so the same tap can still
                // reach the item under it.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })
    }

    private fun initOrdersComponents() {
        // The basket change value is turned into its string form and parsed as a JSON array of
        // ids, for example "[12, 40]" becomes [12, 40], which the adapter uses to mark products
        // already in the basket.
        subscription.add(baseActivity.basketManager.getBasketChangeListener().map {
            it.toString()
        }.subscribe({
            val recommendationOrderIds = Gson().fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type)
            mainAdapter.updateRecommendationsBasketImage(recommendationOrderIds)
        },{}))
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.ivScanner).setOnClickListener(object : ThrottledClickListener(){
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
            }
        })

        requireView().findViewById<EditText>(R.id.etSearchText).setOnClickListener(object : ThrottledClickListener(){
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }
        })

        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener(object : ThrottledClickListener(){
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }
        })

        // Read once, so the 16 dp padding converts to pixels with the density at setup time; with
        // no context it falls back to 0.
        val scale = context?.resources?.displayMetrics?.density
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                    try {
                        if (appBarLayout != null) {
                            // Offset runs from 0 when fully expanded to -totalScrollRange when
                            // collapsed. With a range of 600, an offset of -400 leaves 200 and
                            // counts as expanded, while -550 leaves 50 and counts as collapsed
                            // with the padding removed.
                            if (appBarLayout.totalScrollRange + offset > 100) {
                                appBarExpanded = true
                                // At density 2.75, 16 dp gives 44 px of bottom padding.
                                val paddingPx = if (scale != null) (16 * scale) else (0F)
                                requireView().findViewById<Toolbar>(R.id.toolbar).setPadding(0, 0, 0, paddingPx.toInt())
                            } else {
                                appBarExpanded = false
                                requireView().findViewById<Toolbar>(R.id.toolbar).setPadding(0, 0, 0, 0)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * The bottom bar stays hidden until onLoadDataSuccess or onLoadDataError shows it again.
     */
    private fun loadData() {
        (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        presenter?.loadData()
    }

    override fun onDestroy() {
        if (this@MainFragment2::subscription.isInitialized)
            subscription.unsubscribe()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * Also hides the initial progress overlay, so the presenter's usual call to hide the dialog
     * also clears the overlay shown while compilations load.
     */
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        showInitialProgress(false)
    }

    /**
     * Shows or hides the progress layout shown while the initial data loads.
     * @param show - whether to show it
     */
    private fun showInitialProgress(show: Boolean) =
        (if(show) View.VISIBLE else View.GONE).apply {
            requireView().findViewById<FrameLayout>(R.id.progress_layout).visibility = this
        }

    /**
     * The error is not shown here; the screen is simply unlocked by bringing back the bottom bar
     * and removing progress.
     */
    override fun onLoadDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
            hideProgressDialog()
        }
    }

    override fun onLoadDataSuccess() {
        if (!isViewDestroyed()) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
            hideProgressDialog()
        }
    }

    /**
     * Adds the categories row. The first callback switches the activity to tab 1, and the second
     * opens the subcatalog for the tapped category by id and name.
     */
    override fun onGetSectionsSuccess(sections: ArrayList<UiCategory>) {
        if (!isViewDestroyed()) {
            val categoriesItem = UiMainItem(UiMainCategoryItem(
                sections, {
                    (baseActivity as MainActivity).navigationByTabs(1)
                }, {
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(UiSubcatalogItem(
                                it.id,
                                it.name)))
                }
            ), MainItemType.CATEGORIES)
            mainAdapter.add(categoriesItem)
        }
    }


    override fun onGetHeaderBannersSuccess(banners: ArrayList<UiHeaderBanner>) {
        if (!isViewDestroyed()) {

            // With zero or one banner the indicator is hidden, since there is nothing to page
            // through.
            if(banners.size<=1) requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).visibility = View.GONE

            requireView().findViewById<LoopingViewPager>(R.id.banners_view_pager).adapter = DemoInfiniteAdapter(baseContext, banners, true) {
                openBannerPage(it)
            }

            // The count comes from the pager's indicatorCount, not from banners.size, so it
            // matches the pages the looping pager reports.
            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).count = requireView().findViewById<LoopingViewPager>(R.id.banners_view_pager).indicatorCount
            requireView().findViewById<LoopingViewPager>(R.id.banners_view_pager).setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {
                override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {

                }

                override fun onIndicatorPageChange(newIndicatorPosition: Int) {
                    requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView)?.setSelection(newIndicatorPosition)
                }

            })
        }
    }

    override fun onGetHeaderBannersError() {
        if (!isViewDestroyed()) {
            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).visibility = View.GONE
        }
    }

    /**
     * An empty list leaves the stored favorites as they are; a non-empty one replaces them all.
     */
    override fun onLoadFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed() && orders.size > 0) {
            favoriteManager.removeAllOrders()
            favoriteManager.addAllOrders(orders)
        }
    }

    /**
     * As with favorites, the basket is replaced only when the server returns at least one order.
     */
    override fun onLoadBasketOrdersSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed() && orders.size > 0) {
            basketManager.clear()
            basketManager.addAllOrders(orders)
        }
    }

    /**
     * Adds one recommendation row per compilation, in list order, and then loads the first page of
     * orders for those rows together.
     */
    override fun onGetProductCompilationSuccess(products: ArrayList<UiActionButton>) {
        if (!isViewDestroyed() && products.isNotEmpty()) {
            // A single snapshot of the basket ids; each row gets its own mutable copy, so later
            // changes come through updateRecommendationsBasketImage instead.
            val basketCurrentOrdersList = basketManager.getIdsOrders()

            val loadOrderObservableArrayList = arrayListOf<io.reactivex.Single<*>>().apply {
                products.forEachIndexed { index, uiActionButton ->
                    val productsList = UiMainRecommendationItem(uiActionButton, ArrayList(),
                    basketCurrentOrdersList.toMutableList(),
                            object : RecommendationPaginationListener {
                                // Out-of-stock items only show an alert with an empty title.
                                // In-stock items are mapped and go to the server basket with a
                                // progress dialog when the user is authorized, or to the local
                                // basket otherwise.
                                override fun onBasketClick(item: UiActionOrder) {
                                    if (item.instock) {
                                        val mappedOrder = BasketOrderMapper.mapActionOrder(item)
                                        if (PaperCache.instance.isAuthorization()) {
                                            showProgressDialog()
                                            mappedOrder?.let { basketFragment?.addOrderToBasket(it) }
                                        } else {
                                            mappedOrder?.let { basketFragment?.addOrderToLocalBasket(it) }
                                        }
                                    } else {
                                        buildAlertMessage("", getString(R.string.order_detail_not_available))
                                    }
                                }

                                override fun onClick(data: UiActionOrder) {
                                    val jsonData = Gson().toJson(data)
                                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(jsonData))
                                }

                                // Called by a row when it needs more orders; the row's filter
                                // value and sort identify which section the presenter loads.
                                override fun onLoadData(itemsCount: Int, recommendationSection: UiActionButton) {
                                    presenter?.loadOrders(itemsCount,
                                     recommendationSection.filter.propertyHitValue, recommendationSection.sort)
                                }
                            })

                    mainAdapter.add(UiMainItem(productsList, MainItemType.RECOMMENDATIONS))
                    // Only compilations after the first get an initial load request here, so three
                    // compilations give three rows but two requests in the list.
                    if (index > 0) presenter?.loadInitialOrders(0, uiActionButton.filter.propertyHitValue, uiActionButton.sort)?.let { add(it) }
                }
            }
            // The overlay stays up until hideProgressDialog runs after the batch load.
            showInitialProgress(true)
            presenter?.loadOrdersArray(loadOrderObservableArrayList)
        }
    }

    /**
     * The section filter finds the target row; if no row matches, the orders are dropped.
     */
    override fun onLoadOrdersSuccess(sectionFilter: String, orders: ArrayList<UiActionOrder>) {
        if (!isViewDestroyed()) {
            val recommendationsItemIndex = mainAdapter.getRecommendationsItemIndexBySection(sectionFilter)
            if (recommendationsItemIndex != null) mainAdapter.updateRecommendationsItem(recommendationsItemIndex, orders)
        } else {
            // Orders arriving after the view is destroyed go to the presenter's cache. onResume
            // asks for that cache, and onCacheExistSuccess puts them in their row and clears it.
            cacheSectionFilter = sectionFilter
            presenter?.saveCacheData(orders)
        }
    }

    override fun onLoadOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            if (errorCode == 600) Handler().postDelayed({}, 100)
        }
    }


    /**
     * Unlike favorites and basket, the compare list is replaced even when the new list is empty.
     */
    override fun onCompareOrdersListSuccess(orders: ArrayList<Int>) {
        if (!isViewDestroyed()) {
            compareManager.removeAllCompareOrders()
            compareManager.addOrdersToCompare(orders)
        }
    }

    /**
     * The banner type chooses the destination; an unknown type does nothing.
     */
    private fun openBannerPage(banner: UiHeaderBanner) {
        when (banner.type) {
            "action" -> {
                try {
                    // The target must be an integer id; a non-numeric target throws, and the catch
                    // leaves the banner tap without effect.
                    val actionId = banner.target.toInt()
                    val title = banner.name
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ActionDetailScreen(actionId, title))
                } catch (e: Exception) {
                }
            }
            "product" -> {
                try {
                    val productId = banner.target.toInt()
                    val productUIObject = UiSubcatalogOrder(productId)
                    val orderJsonModel = Gson().toJson(productUIObject)
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(orderJsonModel))
                } catch (e: Exception) { }
            }
            "section" -> (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(UiSubcatalogItem(
                    banner.target,
                    banner.name)))
            "link" -> openLink(banner.target)
        }
    }

    /**
     * The link is appended to the cached base URL as is and opened by any app that handles
     * ACTION_VIEW for that URI.
     */
    private fun openLink(link : String) {
        val uriPath = "${PaperCache.instance.getUrl()}$link"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriPath)))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so orders cached while the view was gone are requested again until
        // a resume with a live view applies them.
        presenter?.getCacheData()
    }

    override fun onCacheExistSuccess(cacheData: ArrayList<UiActionOrder>) {
        // The cache is applied and cleared only while the view exists. Otherwise it is kept for
        // the next onResume. A copy goes to the row, as clearing empties the cached list.
        if (!isViewDestroyed()) {
            onLoadOrdersSuccess(cacheSectionFilter, ArrayList(cacheData))
            presenter?.clearCacheData()
        }
    }
}
