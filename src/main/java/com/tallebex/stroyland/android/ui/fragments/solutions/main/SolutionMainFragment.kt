/*
 * Shows one solution section: a picture with tappable product markers, a day/night switch that
 * swaps the picture, and a horizontal list of the products with basket, compare and favorite
 * actions. On first initialization the fragment sets up the toolbar, presenter, helper fragments,
 * change subscriptions and list, then asks the presenter for the solution after 200 ms.
 * onGetSolutionSuccess stores the solution and flattens its products into solutionOrders.
 * loadImage then sizes the picture layout, sets pointZoom, adds one marker view per positioned
 * product to points and fills the adapter. Markers and list drive each other: tapping a marker
 * scrolls the page and then the list to the matching order, and scrolling the list highlights the
 * marker of the first visible order.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.solutions.SolutionOrdersAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiSolution
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledSwitchListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.listenForDrawn
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.GravitySnapHelper
import com.tallebex.stroyland.android.utils.recycler.setHorizontalLayoutManager

import io.reactivex.Single

import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_solution_main.view.*

import rx.subscriptions.CompositeSubscription

class SolutionMainFragment : BaseFragment(), BackButtonListener, SolutionMainContract.ViewInterface {

    companion object {
        /**
         * Argument keys written by newInstance and read back by the three getters below.
         */
        private const val SECTION_ID = "SECTION_ID"
        private const val SECTION_TITLE = "SECTION_TITLE"
        private const val SECTION_DESCRIPTION = "SECTION_DESCRIPTION"

        fun newInstance(id: Int, title: String, description: String): SolutionMainFragment {
            return SolutionMainFragment().apply {
                arguments = Bundle().apply {
                    putInt(SECTION_ID, id)
                    putString(SECTION_TITLE, title)
                    putString(SECTION_DESCRIPTION, description)
                }
            }
        }

        /**
         * A null bundle gives 0, and so does a bundle without the key, since that is
         * Bundle.getInt's default.
         */
        fun getSectionId(bundle: Bundle?): Int = bundle?.getInt(SECTION_ID) ?: 0

        /**
         * A null bundle and a missing key both fall back to an empty string.
         */
        fun getSectionTitle(bundle: Bundle?): String = bundle?.getString(SECTION_TITLE) ?: ""

        fun getSectionDescription(bundle: Bundle?): String = bundle?.getString(SECTION_DESCRIPTION) ?: ""
    }

    /**
     * Assigned in onGetSolutionSuccess and null before that, so the switch, image and enable code
     * do nothing without it.
     */
    private var solution: UiSolution? = null
    /**
     * Last first-visible list position seen by onScrolled; starting at -1 makes the first scroll
     * event count as a change.
     */
    private var position: Int = -1
    /**
     * Marker side in dp before scaling by pointZoom; with pointZoom 1.5 a marker is 52.5 dp.
     */
    internal val POINT_SIZE = 35
    /**
     * Ratio of bitmap width to the computed target height, set in loadImage's request listener; it
     * stays 0 until the first day picture arrives.
     */
    internal var pointZoom: Float = 0f

    /**
     * Marker views created in loadImage; each view id is set to its product id so it can be
     * matched against solutionOrders.
     */
    internal val points: ArrayList<View> = arrayListOf()
    private var presenter: SolutionMainPresenter? = null
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * Products of the solution in marker order; after loadImage hands them to the adapter, indexes
     * here equal adapter positions.
     */
    internal var solutionOrders: ArrayList<UiSubcatalogOrder> = ArrayList()
    private lateinit var subscription: CompositeSubscription
    /**
     * Id of the last tapped marker, read later by the scroll-changed listener so the latest tap
     * decides which order the list scrolls to.
     */
    private var selectedPointId: Int = 0
    /**
     * True from a marker tap until the list goes idle, so list scrolling caused by the tap does
     * not move the highlight to another marker.
     */
    private var isScrolling: Boolean = false

    private lateinit var actionOrderAdapter: SolutionOrdersAdapter
    /**
     * Helper fragments that carry out basket, compare and favorite requests on behalf of this
     * fragment, which they hold weakly; null until first initialization.
     */
    private var basketFragment: BasketOrdersFragment<SolutionMainFragment>? = null
    private var compareFragment: CompareOrderFragment<SolutionMainFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<SolutionMainFragment>? = null

    /**
     * Russian-locale resources built once on first initialization and handed to the adapter.
     */
    private var localResources: Resources? = null

    /**
     * Copies the current configuration with the locale forced to Russian and pairs it with the
     * display metrics, so the adapter resolves its strings in Russian whatever the device locale.
     */
    private fun getLocalResources(): Resources {
        val resources: Resources = resources
        val configuration = android.content.res.Configuration(resources.configuration)
        configuration.locale = Locale("ru")

        val metrics = DisplayMetrics()
        baseActivity.windowManager.defaultDisplay.getMetrics(metrics)

        return Resources(baseActivity.assets, metrics, configuration)
    }

    private fun initCatalogComponent() {
        // Item width is 28% of the screen width, truncated; a 1080 px screen gives 302 px.
        val width = (DisplayUtils.getScreenWidth(baseActivity) * 0.28).toInt()

        val orders = ArrayList<UiSubcatalogOrder>()

        // Snapshots of the current basket, compare and favorite ids seed the adapter's icon state;
        // mutable copies are passed so the adapter gets its own lists, and later changes arrive
        // through initSubscriptionComponents.
        val basketIdsAll: List<Int> = basketManager.getIdsOrders()
        val compareIdsAll: List<Int> = compareManager.getCompareOrders().toList()
        val favoriteIdsAll: List<Int> = favoriteManager.getOrdersId()

        // Turning off change animations means rebinding an item after an icon update does not
        // cross-fade.
        requireView().solution_orders_recyclerview.itemAnimator.let {
            it as SimpleItemAnimator
            it.supportsChangeAnimations = false
        }

        requireView().solution_orders_recyclerview.setHorizontalLayoutManager()

        // Snapping to the start keeps one item aligned at the left edge, which is the item that
        // findFirstVisibleItemPosition reports in onScrolled.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(requireView().solution_orders_recyclerview)

        // The callbacks run in order: open an item, add it to the basket, add it to compare, add
        // it to favorites. Opening serializes the item to JSON for the order-info screen.
        actionOrderAdapter = SolutionOrdersAdapter(
            orders,
            basketIdsAll.toMutableList(), compareIdsAll.toMutableList(), favoriteIdsAll.toMutableList(),
            width,
            { item ->
                val orderJson = Gson().toJson(item)
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(orderJson))
            },
            { item ->
                if (item.instock) {
                    // Only in-stock items reach this point. A signed-in user goes through the
                    // server with a progress dialog. A guest gets a local basket entry, and the
                    // item is removed from local favorites.
                    val basketOrder: UiBasketOrder? = BasketOrderMapper.mapSubCatalogOrder(item)
                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        basketOrder?.let {
                            basketFragment?.addOrderToBasket(it)
                        }
                    } else {
                        basketOrder?.let {
                            basketFragment?.addOrderToLocalBasket(it)
                            favoriteFragment?.removeOrderLocal(it)
                        }
                    }
                } else {
                    // Out-of-stock items only show a message; nothing is added.
                    buildAlertMessage("", getString(R.string.order_detail_not_available))
                }
            },
            { item ->
                val basketOrder: UiBasketOrder? = BasketOrderMapper.mapSubCatalogOrder(item)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    basketOrder?.let {
                        compareFragment?.addOrderToCompare(it.id)
                    }
                } else {
                    if (compareManager.isAvailableAddOrder()) {

                        basketOrder?.let {
                            compareFragment?.addOrderLocal(it.id)
                        }
                    } else {
                        buildAlertMessage("", getString(R.string.error_compare_label_text), {

                        })
                    }
                }
            },
            { item ->
                val basketOrder: UiBasketOrder? = BasketOrderMapper.mapSubCatalogOrder(item)
                // Favorites mirror the basket path: a guest's local favorite add also removes the
                // item from the local basket.
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    basketOrder?.let {
                        favoriteFragment?.addOrderToFavorite(it)
                    }
                } else {
                    basketOrder?.let {
                        favoriteFragment?.addOrderLocal(it)
                        basketFragment?.removeOrderFromLocalBasket(it)
                    }
                }
            },
            localResources)

        requireView().solution_orders_recyclerview.adapter = actionOrderAdapter
        // With nested scrolling off, horizontal swipes in the list do not drive the enclosing
        // scroll view.
        requireView().solution_orders_recyclerview.isNestedScrollingEnabled = false

        requireView().solution_orders_recyclerview.addOnScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle clears isScrolling, so the next user drag updates markers again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The first visible item is the one the start-snapping helper aligns to the left
                // edge.
                val position = ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                if (this@SolutionMainFragment.position !== position) {
                    // The highlight is recomputed only when the first visible item changes, not on
                    // every pixel of scroll.
                    this@SolutionMainFragment.position = position

                    // During scrolling caused by a marker tap, the tapped marker keeps its
                    // highlight.
                    if (!isScrolling) {
                        clearPoints()
                        updatePointFromListView(position)
                    }
                }
            }
        })

        requireView().solution_orders_recyclerview
    }

    /**
     * Each manager emits its current id list as a JSON string. The string is decoded to List<Int>:
     * a non-empty list updates the adapter's icons, and an empty one clears them all. The
     * subscriptions live in subscription, which must already exist, and are released in onDestroy.
     * The handlers use actionOrderAdapter, so a change must not be delivered before
     * initCatalogComponent has assigned it.
     */
    private fun initSubscriptionComponents() {

        subscription.add(
            baseActivity.basketManager.getBasketChangeListener()
                .map(BasketChangeStringMapper)
                .subscribe(
                    {
                        // For example "[3,7]" becomes [3, 7] and marks those two items as in the
                        // basket, while "[]" clears every basket icon.
                        val basketIds: List<Int> = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type)
                        if (basketIds.size > 0) {
                            actionOrderAdapter.updateBasketImage(basketIds)
                        } else {
                            actionOrderAdapter.clearAllBasketItems()
                        }
                    },
                    BasketChangeErrorHandler))

        subscription.add(
            compareManager.getCompareChangeListener()
                .map(CompareChangeStringMapper)
                .subscribe(
                    {
                        // Same decoding as the basket handler, applied to compare ids.
                        val compareIds: List<Int> = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type)
                        if (compareIds.size > 0) {
                            actionOrderAdapter.updateCompareImage(compareIds)
                        } else {
                            actionOrderAdapter.clearAllCompareItems()
                        }
                    },
                    CompareChangeErrorHandler))

        subscription.add(
            favoriteManager.getFavoriteChangeListener()
                .map(FavoriteChangeStringMapper)
                .subscribe(
                    {
                        // Same decoding as the basket handler, applied to favorite ids.
                        val favoriteIds: List<Int> = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type)
                        if (favoriteIds.size > 0) {
                            actionOrderAdapter.updateFavoriteImage(favoriteIds)
                        } else {
                            actionOrderAdapter.clearAllFavoriteItems()
                        }
                    },
                    FavoriteChangeErrorHandler))
    }

    /**
     * Unchecked selects the day picture with the sun icon, and checked selects the night picture
     * with the moon icon. The switch is disabled and progress is shown first, and the Glide
     * listener in updateSolutionImage undoes both when the load ends.
     */
    private fun initSwitchViewListener() {

        requireView().solution_switch_type.setOnCheckedChangeListener(object : ThrottledSwitchListener() {
            override fun performClick(v: View, isChecked: Boolean) {
                try {
                    disableSwitchView()
                    requireView().solution_progress.visibility = View.VISIBLE
                    if (!isChecked) {
                        val currentSolution = this@SolutionMainFragment.solution ?: return
                        requireView().ivSolutionIcon.setImageDrawable(resources.getDrawable(R.drawable.solution_sun))

                        // Only the bitmap is replaced; the markers and pointZoom computed for the
                        // day picture stay as they are.
                        updateSolutionImage(currentSolution.pictureDay)
                    } else {
                        val currentSolution = this@SolutionMainFragment.solution ?: return
                        requireView().ivSolutionIcon.setImageDrawable(resources.getDrawable(R.drawable.solution_moon))

                        updateSolutionImage(currentSolution.pictureNight)
                    }
                } catch (e: Exception) {

                }
            }
        })
    }

    /**
     * Runs when a marker tap did not find the page already at the bottom. The listener waits for
     * the scroll view to reach its end, removes itself so it fires once, then scrolls the list to
     * selectedPointId. Each call adds a new listener.
     */
    private fun addOnScrollChangeListener() {
        requireView().scroll_view.viewTreeObserver.addOnScrollChangedListener(object: ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                if (isViewDestroyed()) return
                val view = requireView().scroll_view.getChildAt(0)
                // The gap is zero at the bottom; for example a child bottom of 2400, a height of
                // 1800 and scrollY 600 give 0.
                val dif = view.bottom - (requireView().scroll_view.height + requireView().scroll_view.scrollY)
                if (dif == 0) {
                    requireView().scroll_view.viewTreeObserver.removeOnScrollChangedListener(this)
                    scrollLitView(selectedPointId)
                }
            }
        })
    }

    override fun layout(): Int = R.layout.fragment_solution_main

    /**
     * All setup sits behind isFirstInitialization, so later calls only reapply the status bar and
     * bottom bar. Order matters: subscription must exist before initSubscriptionComponents, and
     * localResources before initCatalogComponent, which passes it to the adapter.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {

        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }

        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().solution_toolbar)
            toolBarBtnHolder.setTopMarginVisibility(true)

            val title = getSectionTitle(arguments)
            toolBarBtnHolder.setTitle(title)
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }
            toolBarBtnHolder.setSearchButtonVisibility(true)
            toolBarBtnHolder.setSearchListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }

            presenter = SolutionMainPresenter(this, stroylandApi)

            subscription = CompositeSubscription()
            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment(WeakReference(this))
            compareFragment = CompareOrderFragment(WeakReference(this))

            localResources = getLocalResources()

            val description = getSectionDescription(arguments)
            requireView().solution_title.text = description

            initSwitchViewListener()
            initSubscriptionComponents()
            initCatalogComponent()

            // Presenter results come back through onGetSolutionSuccess or onGetSolutionError.
            loadData(getSectionId(arguments))
        }
    }

    private fun loadData(sectionId: Int) {
        // The Handler is bound to the current thread's looper, and the progress dialog and request
        // start 200 ms later.
        val handler = Handler()
        handler.postDelayed(Runnable {
                showProgressDialog()
                presenter?.loadSolution(sectionId)
            },200)
    }

    /**
     * Marks the scroll as tap-driven, leaves only the tapped marker green and scrolls the page
     * down to the list. If the page is already at the bottom, the list scrolls now; otherwise
     * addOnScrollChangeListener waits for the page to reach the bottom.
     */
    internal fun onSolutionPointClick(id: Int) {
        isScrolling = true
        selectedPointId = id
        clearPoints()
        updatePoint(id)

        requireView().scroll_view.fullScroll(View.FOCUS_DOWN)
        val view = requireView().scroll_view.getChildAt(0)

        // The same bottom test as in addOnScrollChangeListener; zero means the scroll view already
        // shows the end of its child.
        val dif = view.bottom - (requireView().scroll_view.height + requireView().scroll_view.scrollY)

        if (dif == 0) {
            scrollLitView(id)
        } else {
            addOnScrollChangeListener()
        }
    }

    private fun scrollLitView(pointId: Int) {
        // A result of -1 means no order carries that id, and then the list is not moved.
        val position = solutionOrders.indexOfFirst { it.id == pointId }

        if (solutionOrders.size > 0 && position != -1) {
            requireView().solution_orders_recyclerview.smoothScrollToPosition(position)
        }
    }

    private fun updatePointFromListView(position: Int) {
        // Positions outside the order list are ignored; the marker whose id matches the order at
        // that list position is highlighted.
        if (points.size > 0 && position < solutionOrders.size && position >= 0) {
            // Only the first marker with that id turns green; callers reset all markers to blue
            // just before this call.
            points.firstOrNull { it.id == solutionOrders[position].id }?.let {
                it.setBackgroundResource(R.drawable.ic_solution_item_green)
                it.invalidate()
                requireView().frameEventPoints.invalidate()
            }
        }
    }

    private fun updatePoint(pointId: Int) {
        // first throws if no marker has the id. The only caller passes an id that came from a
        // marker, usually through its click listener.
        points.first { e -> e.id == pointId }.let {
            it.setBackgroundResource(R.drawable.ic_solution_item_green)
            it.invalidate()
            requireView().frameEventPoints.invalidate()
        }
    }

    /**
     * Joins the cached base URL with the relative path and loads it with a 30 s timeout. Both
     * outcomes hide the progress view and re-enable the switch, and returning false lets Glide
     * still deliver the bitmap into ivSolutionImage. A null or empty path loads nothing.
     */
    private fun updateSolutionImage(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            val url = PaperCache.instance.getUrl() + imageUrl

            val options = RequestOptions.timeoutOf(30000)
            val requestBuilder = Glide.with(baseContext).asBitmap()
            requestBuilder.load(url)
            val optionsBuilder = requestBuilder.apply(options)
            optionsBuilder.listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // view is read with safe calls because the callback can arrive after the
                        // fragment's view is gone.
                        view?.solution_progress?.visibility = View.GONE
                        enableSwitchView()
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        view?.solution_progress?.visibility = View.GONE
                        enableSwitchView()
                        return false
                    }
                })
            optionsBuilder.into(requireView().ivSolutionImage)
        }
    }

    /**
     * Does nothing until a solution is stored and the path is non-empty. After the zoom layout is
     * drawn, it loads the bitmap. The request listener first resizes the layout and sets
     * pointZoom, then the custom target shows the bitmap, builds the markers with that pointZoom
     * and fills the adapter with solutionOrders.
     */
    private fun loadImage(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            solution?.let { currentSolution ->

                requireView().solution_zoom_layout.listenForDrawn {

                    disableSwitchView()
                    requireView().solution_progress.visibility = View.VISIBLE

                    val url = PaperCache.instance.getUrl() + imageUrl

                    val options = RequestOptions.timeoutOf(30000)
                    val requestBuilder = Glide.with(baseContext).asBitmap()
                    requestBuilder.load(url)
                    val optionsBuilder = requestBuilder.apply(options)
                    optionsBuilder.listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                view?.solution_progress?.visibility = View.GONE
                                enableSwitchView()
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                                resource?.let {
                                        val layoutParams = requireView().solution_zoom_layout.layoutParams

                                        var width = it.width
                                        var height = it.height

                                        // A ratio above 1 means the bitmap is taller than it is
                                        // wide.
                                        val ratio = height.toFloat() / width

                                        // Target height is 1.15 or 1.6 screen widths. On a 1080 px
                                        // screen, a 2000×1500 bitmap is landscape, so the target
                                        // is 1728; wRatio is 2000/1728 ≈ 1.157, and the layout
                                        // height becomes 1500/1.157 = 1296.
                                        if (ratio > 1) {
                                            // Portrait
                                            height = (UiUtils.getScreenWidth(baseActivity) * 1.15f).toInt()
                                        } else {
                                            // Landscape
                                            height = (UiUtils.getScreenWidth(baseActivity) * 1.6f).toInt()
                                        }

                                        val wRatio = it.width.toFloat() / (height)
                                        width = (it.height / wRatio).toInt()

                                        // The layout height ends up as bitmap height × target
                                        // height / bitmap width.
                                        layoutParams.height = width
                                        requireView().solution_zoom_layout.layoutParams = layoutParams

                                        // In the example above pointZoom is about 1.157, so
                                        // markers grow with the bitmap's width relative to the
                                        // target height.
                                        pointZoom = it.width.toFloat() / height
                                }

                                requireView().solution_progress.visibility = View.GONE
                                enableSwitchView()
                                return false
                            }
                        })
                    optionsBuilder.into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                try {

                                    requireView().ivSolutionImage.setImageBitmap(resource)

                                    // Products without a point get no marker, so points can hold
                                    // fewer entries than solutionOrders.
                                    currentSolution.product?.forEachIndexed { _, uiSolutionProduct ->

                                        val pointView = layoutInflater.inflate(R.layout.item_solution_point, null)

                                        // Marker size in pixels comes from POINT_SIZE × pointZoom
                                        // dp, and height equals width; with pointZoom 1.157 that
                                        // is about 40.5 dp before conversion.
                                        val width = UiUtils.dpToPx((POINT_SIZE * pointZoom), baseContext).toInt()
                                        val height = width

                                        val layoutParams = FrameLayout.LayoutParams(width, height)

                                        uiSolutionProduct.point?.let {
                                            layoutParams.leftMargin = it.x
                                            layoutParams.topMargin = it.y
                                            // setMargins replaces the two margins set just above
                                            // and moves the marker up and left by 30% of its size.
                                            // A 120 px marker at (500, 300) gets margins (464,
                                            // 264).
                                            layoutParams.setMargins(it.x - (height * 0.3).toInt(), it.y - (width * 0.3).toInt(), 0, 0)

                                            pointView.layoutParams = layoutParams

                                            // Without a product the view keeps the id it got from
                                            // inflation, so it cannot match an order.
                                            uiSolutionProduct.products?.id?.let {
                                                pointView.id = it
                                            }

                                            // Blue marks an unselected marker and green the
                                            // selected one.
                                            pointView.setBackgroundResource(R.drawable.ic_solution_item_blue)

                                            points.add(pointView)

                                            pointView.setOnClickListener {
                                                onSolutionPointClick(it.id)
                                            }

                                            val parent = requireView().frameEventPoints
                                            // Markers go into frameEventPoints, which every
                                            // highlight change invalidates.
                                            parent.addView(pointView)
                                        }
                                    }

                                    // Загрузка данных в список заказов

                                    actionOrderAdapter.addAll(solutionOrders)

                                } catch (e: Exception) {

                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
        }
    }

    /**
     * Resets every marker to blue; callers then turn exactly one green.
     */
    private fun clearPoints() {
        points.forEach {
            it.setBackgroundResource(R.drawable.ic_solution_item_blue)
            it.invalidate()
        }
    }

    internal fun disableSwitchView() {
        requireView().solution_switch_type.isEnabled = false
    }

    /**
     * Re-enables the switch only when the solution has a non-empty night picture, and only 400 ms
     * later, after checking that the view still exists. Otherwise the switch stays disabled,
     * matching onGetSolutionSuccess.
     */
    internal fun enableSwitchView() {

        solution?.let {
            it.pictureNight?.let {
                if (!it.isEmpty()) {
                    val handler = Handler()
                    handler.postDelayed(Runnable {
                        if (view?.solution_switch_type != null) {
                            requireView().solution_switch_type.isEnabled = true
                        }
                    },400)
                }
            }
        }
    }

    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
    }

    /**
     * Results that arrive after the view is destroyed are dropped. The method stores the solution,
     * shows the switcher and starts loading the day picture. A non-empty product list is flattened
     * into solutionOrders, with null products dropped by listOfNotNull. An empty list shows the
     * empty-orders layout, while a null list does neither.
     */
    override fun onGetSolutionSuccess(solution: UiSolution) {
        if (!isViewDestroyed()) {

            this.solution = solution

            requireView().switcher_layout.visibility = View.VISIBLE

            loadImage(solution.pictureDay)

            solution.product?.let { products ->
                if (products.isNotEmpty()) {
                    val solutionOrders = ArrayList<UiSubcatalogOrder>()
                    products.forEach {
                        solutionOrders.addAll(listOfNotNull(it.products))
                    }

                    this@SolutionMainFragment.solutionOrders = solutionOrders
                } else {
                    requireView().orders_empty_layout.visibility = View.VISIBLE
                }
            }

            // Without a night picture there is nothing to switch to, so the switch is disabled.
            if (solution.pictureNight.isNullOrEmpty()) {
                requireView().solution_switch_type.isEnabled = false
            }

            hideProgressDialog()
        }
    }

    /**
     * The error message and code are not used; only the progress dialog is closed.
     */
    override fun onGetSolutionError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
        }
    }

    /**
     * An error dialog is shown only for a non-null request while the view exists; that request is
     * handed on to showErrorDialog.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun showEmptyView() {
        if (!isViewDestroyed()) {
            requireView().solution_section_empty_layout.visibility = View.VISIBLE
        }
    }

    override fun hideEmptyView() {
        if (!isViewDestroyed()) {
            requireView().solution_section_empty_layout.visibility = View.GONE
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Back is always consumed here: the parent's router leaves this screen.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // subscription is created only on first initialization, so the check avoids touching an
        // uninitialized lateinit.
        if (this::subscription.isInitialized) {
            subscription.unsubscribe()
        }
    }
}
