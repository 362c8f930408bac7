/*
 * Shows a Black Friday sale screen with a countdown, a top banner, a collapsible conditions text
 * and, when the presenter says products are shown, a paged two-column grid of sale orders with
 * basket and favourite buttons. initialization builds the presenter, the basket and favourite
 * helper fragments, the subscriptions and the adapter on the first run only, then asks the
 * presenter for sale content each time. Presenter callbacks fill the views, start the countdown
 * and trigger order loading with the current filters. Two scroll listeners on scroller_main show a
 * floating filter button and request the next page; they are re-added in onStart and removed in
 * onStop. The countdown is cancelled in onPause and rebuilt in onResume from the stored end time,
 * and basket and favourite id streams are decoded from JSON into adapter updates until onDestroy.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ActionMainAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.sales.SalesMapper
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.GridWithProgressLayoutManager
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.CustomDialog
import com.tallebex.stroyland.android.views.GlowTextView
import rx.functions.Action1
import rx.functions.Func1
import rx.subscriptions.CompositeSubscription
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class BlackFridayMainFragment : BaseFragment(), BackButtonListener, BlackFridayMainContract.ViewInterface {

    /**
     * Helper fragments that hold this screen through a WeakReference; they are created on the
     * first initialization and do the actual basket and favourite adds and removals.
     */
    private var favoriteFragment: FavoriteOrdersFragment<BlackFridayMainFragment>? = null
    private var basketFragment: BasketOrdersFragment<BlackFridayMainFragment>? = null
    /**
     * Built only in initOrdersComponent, so any listener or callback that reaches it before the
     * first initialization would throw.
     */
    private lateinit var ordersAdapter: ActionMainAdapter
    /**
     * Filled by onLoadPropertiesSuccess together with saleProperty and passed unchanged to the
     * filter screen.
     */
    private var properties = listOf<String>()
    private var saleProperty = 0

    /**
     * Set by the presenter through onLoadUpdate; while it is true the paging listener requests no
     * further page, so only one page load runs at a time.
     */
    private var isLoading = false

    private var presenter: BlackFridayMainPresenter? = null
    /**
     * Holds the basket and favourite change subscriptions and is unsubscribed in onDestroy.
     */
    private var subscription: CompositeSubscription? = null

    private var timer: CountDownTimer? = null
    /**
     * Absolute end of the countdown on the elapsedRealtime clock, so onResume can restart with the
     * time left; 0 means no countdown has started.
     */
    private var timerEndTime = 0L
    private var conditionTextShown = false

    /**
     * Listeners are kept in fields so the same instances can be removed in onStop and added back
     * in onStart.
     */
    private var filterScrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var pagingScrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Removes the listener before adding it, so repeated calls from onViewCreated,
     * initOrdersComponent and onStart never register it twice; does nothing when the view, the
     * scroller or the listener is missing.
     */
    private fun addScrollListener(listener: ViewTreeObserver.OnScrollChangedListener?) {
        val observer = view?.findViewById<NestedScrollView>(R.id.scroller_main)?.viewTreeObserver ?: return
        listener?.let {
            observer.removeOnScrollChangedListener(it)
            observer.addOnScrollChangedListener(it)
        }
    }

    override fun layout() = R.layout.fragment_black_friday_main

    /**
     * Fills the four count and label pairs, then hides the whole days block once the days count
     * reads zero; nothing here shows that block again.
     */
    private fun applyTime(days: Int, hours: Int, minutes: Int, seconds: Int) {
        applyTimeToView(days, requireView().findViewById(R.id.tv_days_count), requireView().findViewById(R.id.tv_days_quantity), R.plurals.black_friday_days_name)
        applyTimeToView(hours, requireView().findViewById(R.id.tv_hours_count), requireView().findViewById(R.id.tv_hours_quantity), R.plurals.black_friday_hours_name)
        applyTimeToView(minutes, requireView().findViewById(R.id.tv_minutes_count), requireView().findViewById(R.id.tv_minutes_quantity), R.plurals.black_friday_minutes_name)
        applyTimeToView(seconds, requireView().findViewById(R.id.tv_seconds_count), requireView().findViewById(R.id.tv_seconds_quantity), R.plurals.black_friday_seconds_name)

        val daysView = requireView().findViewById<TextView>(R.id.tv_days_count)

        // Parses the text written by applyTimeToView, so zero days reads "0" and parses to 0; a
        // negative days value hides the view but leaves its previous text.
        if (Integer.parseInt(daysView.text.toString()) == 0) {
            val container2 = requireView().findViewById<ConstraintLayout>(R.id.cl_days)
            container2.gone()
        }
    }

    /**
     * A negative value hides both views; otherwise the count is shown with two characters where it
     * can: 7 becomes "07", 0 stays "0", 123 is cut to "12".
     */
    private fun applyTimeToView(value: Int, viewCount: TextView, viewQuantity: TextView, plural: Int) {
        if (value < 0) {
            viewCount.gone()
            viewQuantity.gone()
            return
        }
        viewCount.visible()
        var text: String = value.toString()
        if (value == 0) {
            text = "0"
        } else if (text.length < 2) {
            text = "0$text"
        } else if (text.length > 2) {
            text = text.substring(0, 2)
        }
        viewCount.text = text

        viewQuantity.visible()
        // The plural form is chosen from the full value, not from the shortened text.
        viewQuantity.text = resources.getQuantityString(plural, value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Плавающая кнопка фильтра видна, когда основная кнопка фильтра ушла за верх экрана
        filterScrollListener = ViewTreeObserver.OnScrollChangedListener {
            // Y position of the main filter button on screen; zero or less means it has scrolled
            // above the top edge.
            val location = intArrayOf(0, 0)
            requireView().findViewById<LinearLayout>(R.id.btn_filter_main)?.getLocationOnScreen(location)
            // The floating button appears only when the main button is off screen, both it and the
            // list are visible and the adapter has items.
            requireView().findViewById<ImageView>(R.id.btn_filter)?.visibility =
                if (location[1] <= 0 &&
                    requireView().findViewById<LinearLayout>(R.id.btn_filter_main).visibility == View.VISIBLE &&
                    requireView().findViewById<RecyclerView>(R.id.rv_orders).visibility == View.VISIBLE &&
                    ordersAdapter.itemCount > 0
                ) View.VISIBLE else View.GONE
        }
        addScrollListener(filterScrollListener)
        // If pagingScrollListener has not been built yet it is null and addScrollListener skips
        // it; initOrdersComponent registers it when it creates it.
        addScrollListener(pagingScrollListener)

        // The floating filter button starts hidden and is shown only by the filter scroll
        // listener.
        requireView().findViewById<ImageView>(R.id.btn_filter).gone()
    }

    /**
     * Status bar, back button and bottom bar are set on every call, the components only when
     * isFirstInitialization is true, and sale content is reloaded every time.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)

        requireView().findViewById<ConstraintLayout>(R.id.toolbar).findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }

        if (isFirstInitialization) {
            presenter = BlackFridayMainPresenter(this, stroylandApi)

            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment(WeakReference(this))

            // Must exist before initOrdersComponent, which adds the basket and favourite
            // subscriptions to it.
            subscription = CompositeSubscription()
            initOrdersComponent()
            initViews()
        }
        // Runs on every initialization, so returning to the screen refreshes the banner, time,
        // properties and conditions.
        presenter?.loadSaleContent()
    }

    /**
     * The banner URL is the cached base URL plus the given link; the bundled banner is shown as a
     * placeholder, and DATA caching keeps the downloaded source on disk.
     */
    override fun onLoadImageSuccess(link: String) {
        Glide
            .with(requireView().findViewById<ImageView>(R.id.iv_top_banner).context)
            .load(PaperCache.instance.getUrl() + link)
            .apply(
                RequestOptions().
                centerInside().
                dontAnimate().
                placeholder(R.drawable.black_friday_top_banner).
                diskCacheStrategy(DiskCacheStrategy.DATA)
            )
            .into(requireView().findViewById<ImageView>(R.id.iv_top_banner));
    }

    /**
     * Shows the presenter's text and starts a countdown of time milliseconds; startTimer ignores
     * zero or negative times.
     */
    override fun onLoadSaleTimeSuccess(text: String, time: Long) {
        requireView().findViewById<GlowTextView>(R.id.tv_sale_start).text = text

        startTimer(time)
    }

    /**
     * Without a valid time only the text is shown and the whole countdown block is hidden.
     */
    override fun onLoadSaleTimeError(text: String) {
        requireView().findViewById<GlowTextView>(R.id.tv_sale_start).text = text
        requireView().findViewById<LinearLayout>(R.id.time).gone()
    }

    /**
     * When showProducts is true the product section is shown, bottom padding removed and the first
     * order page requested; otherwise the section is hidden and 50 dp of bottom padding is added.
     */
    override fun onLoadPropertiesSuccess(properties: List<String>, saleProperty: Int, showProducts: Boolean) {
        if (showProducts) {
            requireView().findViewById<ImageView>(R.id.iv_cart).visible()
            requireView().findViewById<GlowTextView>(R.id.tv_steps).visible()
            requireView().findViewById<ConstraintLayout>(R.id.first_step).visible()
            requireView().findViewById<ConstraintLayout>(R.id.second_step).visible()
            requireView().findViewById<ConstraintLayout>(R.id.third_step).visible()
            requireView().findViewById<ImageView>(R.id.iv_discount).visible()
            requireView().findViewById<GlowTextView>(R.id.tv_choose).visible()
            requireView().findViewById<LinearLayout>(R.id.btn_filter_main).visible()
            requireView().findViewById<RecyclerView>(R.id.rv_orders).visible()
            requireView().findViewById<ImageView>(R.id.background_2).visible()
            requireView().findViewById<ImageView>(R.id.background_3).visible()
            requireView().findViewById<NestedScrollView>(R.id.scroller_main).setPadding(0, 0, 0, 0)

            // Order loading starts here, after the properties arrive; later pages are requested by
            // the paging scroll listener.
            presenter?.loadOrders(filtersManager.getFilters())

        } else {
            requireView().findViewById<ImageView>(R.id.iv_cart).gone()
            requireView().findViewById<GlowTextView>(R.id.tv_steps).gone()
            requireView().findViewById<ConstraintLayout>(R.id.first_step).gone()
            requireView().findViewById<ConstraintLayout>(R.id.second_step).gone()
            requireView().findViewById<ConstraintLayout>(R.id.third_step).gone()
            requireView().findViewById<ImageView>(R.id.iv_discount).gone()
            requireView().findViewById<GlowTextView>(R.id.tv_choose).gone()
            requireView().findViewById<LinearLayout>(R.id.btn_filter_main).gone()
            requireView().findViewById<RecyclerView>(R.id.rv_orders).gone()
            requireView().findViewById<ImageView>(R.id.background_2).gone()
            requireView().findViewById<ImageView>(R.id.background_3).gone()
            requireView().findViewById<NestedScrollView>(R.id.scroller_main).setPadding(0, 0, 0, DisplayUtils.instance.dpToPx(50))
        }
        // Stored whether or not products are shown, for later use by the filter screen.
        this.properties = properties
        this.saleProperty = saleProperty
    }

    private fun initViews() {
        // Background images are decoded at full resolution through setDrawableHQ instead of the
        // usual density-scaled loading.
        setDrawableHQ(requireView().findViewById<ImageView>(R.id.background_1), R.drawable.black_friday_bg_1)
        setDrawableHQ(requireView().findViewById<ImageView>(R.id.background_2), R.drawable.black_friday_bg_2)
        setDrawableHQ(requireView().findViewById<ImageView>(R.id.background_3), R.drawable.black_friday_bg_3)

        // Shared by the floating and the main filter button; the throttled listener guards against
        // quick repeated taps.
        val goToFilters = object : ThrottledClickListener() {
            override fun performClick(v: View) {
                // Nothing opens when there is no presenter or the presenter has no sections.
                val filters = presenter?.sections?.map { SalesMapper.map(it) }
                filters?.let {
                    if (filters.isNotEmpty())
                        (parentFragment as RouterProvider).router.navigateTo(
                            Screens.Companion.BlackFridayFilterScreen(filters, properties, saleProperty) {
                                // The filter screen gets a callback that clears the adapter list
                                // and shows its loading row.
                                ordersAdapter.onListRefresh()
                                ordersAdapter.showLoading()
                            }
                        )
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.btn_filter).setOnClickListener(goToFilters)
        requireView().findViewById<LinearLayout>(R.id.btn_filter_main).setOnClickListener(goToFilters)

        // Each tap flips conditionTextShown and swaps the up and down arrows; the text itself is
        // shown only when it is not empty.
        requireView().findViewById<ConstraintLayout>(R.id.conditionsButton)?.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                conditionTextShown = !conditionTextShown
                if (conditionTextShown) {
                    if (requireView().findViewById<TextView>(R.id.conditions).text.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.conditions).visible()
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.conditionsButton).findViewById<FrameLayout>(R.id.conditionArrow).findViewById<ImageView>(R.id.arrow_bottom).visible()
                    requireView().findViewById<ConstraintLayout>(R.id.conditionsButton).findViewById<FrameLayout>(R.id.conditionArrow).findViewById<ImageView>(R.id.arrow_top).gone()

                } else {
                    requireView().findViewById<TextView>(R.id.conditions).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.conditionsButton).findViewById<FrameLayout>(R.id.conditionArrow).findViewById<ImageView>(R.id.arrow_bottom).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.conditionsButton).findViewById<FrameLayout>(R.id.conditionArrow).findViewById<ImageView>(R.id.arrow_top).visible()
                }
            }
        })
    }

    /**
     * inScaled false and inSampleSize 1 keep the bitmap at the resource's own pixel size, and
     * ARGB_8888 keeps full colour depth.
     */
    private fun setDrawableHQ(view: ImageView, id: Int) {
        val resources = view.resources
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inSampleSize = 1
        options.inScaled = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val source = BitmapFactory.decodeResource(resources, id, options)
        view.setImageBitmap(source)
    }

    /**
     * Zero or negative times are ignored, so an expired countdown is not restarted on resume; any
     * running countdown is cancelled first and ticks come once per second.
     */
    private fun startTimer(time: Long) {
        if (time <= 0) return
        timer?.cancel()
        timerEndTime = SystemClock.elapsedRealtime() + time
        timer = object : CountDownTimer(time, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Each unit is a total, then the larger units are subtracted: 90061000 ms gives 1
                // day, 25 hours, 1501 minutes and 90061 seconds, which become 1 day, 1 hour, 1
                // minute and 1 second.
                val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished).toInt()
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished).toInt()
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished).toInt()
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()

                applyTime(
                    seconds = seconds - minutes * 60,
                    minutes = minutes - hours * 60,
                    hours = hours - days * 24,
                    days = days
                )
            }

            // At the end the sale content is reloaded at once and again after five seconds.
            override fun onFinish() {
                presenter?.loadSaleContent()
                // The no-argument Handler posts to the looper of the thread running onFinish.
                Handler().postDelayed({
                    presenter?.loadSaleContent()
                }, 5000)
            }
        }
        timer?.start()
    }

    /**
     * Only error code 600 shows the adapter's error row, 100 ms later; other codes change nothing
     * here.
     */
    override fun onLoadOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed() && errorCode == 600) {
            Handler().postDelayed({
                ordersAdapter.showError()
            }, 100)
        }
    }

    override fun onLoadOrdersSuccess(orders: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        // Each page is reversed before it is appended to the adapter.
        ordersAdapter.onNewDataAdded(orders.reversed(), pageNumber, pageCount)
    }

    override fun onLoadUpdate(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Line breaks are stripped before parsing, so only the HTML tags shape the text.
     */
    override fun onLoadConditionTextSuccess(htmlText: String) {
        requireView().findViewById<TextView>(R.id.conditions).text =
            Html.fromHtml(htmlText.replace("\n", ""))
    }

    /**
     * Cached orders are pushed into the adapter, then the presenter is told to clear its cache.
     */
    override fun onCacheExistSuccess(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        if (!isViewDestroyed()) {
            ordersAdapter.onNewDataAdded(cacheData, pageNumber, pageCount)
            presenter?.clearCacheData()
        }
    }

    private fun initOrdersComponent() {
        // Each basket event is a JSON list of order ids; an empty list clears every basket mark,
        // and errors are swallowed by IgnoreErrorAction.
        subscription?.add(baseActivity.basketManager.getBasketChangeListener()
            .map(ToStringMapper)
            .subscribe(
                { event: String? ->
                    val fromJson: List<Int> =
                        Gson().fromJson(event, OrdersIdsType().type)
                    if (fromJson.isNotEmpty()) {
                        ordersAdapter.updateBasketImage(fromJson)
                    } else {
                        ordersAdapter.clearAllBasketItems()
                    }
                },
                IgnoreErrorAction)
        )

        // Favourite events are decoded the same way and passed to the adapter even when the list
        // is empty.
        subscription?.add(favoriteManager.getFavoriteChangeListener()
            .map(FavoriteToStringMapper)
            .subscribe(
                { event: String? ->
                    val orders: List<Int> =
                        Gson().fromJson(event, FavoritesIdsType().type)

                    ordersAdapter.updateFavoriteImage(orders)
                },
                FavoriteIgnoreErrorAction)
        )

        // Snapshot of the basket ids at creation time; later changes arrive through the basket
        // stream.
        val userOrdersIds = basketManager.getIdsOrders().toMutableList()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_orders)
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        val data = ArrayList<UiActionOrder>()

        // The adapter gets, in order, a no-op boolean handler, an order-info click that sends the
        // order as JSON to OrderInfoScreen, the basket-button handler, a remove-from-basket
        // handler and an add-to-favourite handler.
        ordersAdapter = ActionMainAdapter(data, userOrdersIds, requireView().findViewById(R.id.rv_orders),
            NoOpBooleanAction::handle,
            { order: UiActionOrder ->
                val dataString = Gson().toJson(order)
                val tabsFragment = parentFragment as RouterProvider
                tabsFragment.router.navigateTo(Screens.Companion.OrderInfoScreen(dataString))
            },
            OrderClickAction()::onItemClick,
            { order: UiActionOrder ->
                if (PaperCache.instance.isAuthorization()) {
                    // For authorised users the order is found in the adapter's basket list, its
                    // basketId is read from basketManager, and the presenter removes it on the
                    // server; the progress dialog is hidden in the success or error callback.
                    showProgressDialog()
                    val orderId =
                        ordersAdapter.basketList.firstOrNull { it == order.id }
                    orderId?.let {
                        val orderFromManager = basketManager.getOrderById(it)
                        orderFromManager?.let { order -> presenter?.removeBasketOrder(order.basketId, order.id) }
                    }
                } else {
                    // Guests change only the local basket.
                    val uiOrder = BasketOrderMapper.mapActionOrder(order)
                    uiOrder?.let { basketFragment?.removeOrderFromLocalBasket(it) }
                }
            },
            { clickedOrder: UiActionOrder ->
                val uiBasketOrder = BasketOrderMapper.mapActionOrder(clickedOrder)

                // Authorised users add the favourite on the server; guests add it locally and also
                // remove it from the local basket.
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    uiBasketOrder?.let{ favoriteFragment?.addOrderToFavorite(it) }
                } else {
                    uiBasketOrder?.let { favoriteFragment?.addOrderLocal(it) }
                    uiBasketOrder?.let { basketFragment?.removeOrderFromLocalBasket(it) }
                }
            }
        )

        // Two columns; the layout manager also receives the adapter.
        recyclerView.layoutManager = GridWithProgressLayoutManager(baseContext, 2, ordersAdapter)
        recyclerView.addItemDecoration(
            GridItemSpacingDecoration(2,
                spacing = DisplayUtils.instance.dpToPx(11)
            )
        )
        recyclerView.adapter = ordersAdapter;
        // Nested scrolling is off, so the outer NestedScrollView scrolls the whole page, which is
        // why paging watches the scroller and not the list.
        recyclerView.isNestedScrollingEnabled = false

        //Подгрузка следующей страницы при прокрутке до конца списка
        pagingScrollListener = ViewTreeObserver.OnScrollChangedListener {
            if (requireView().findViewById<NestedScrollView>(R.id.scroller_main) != null) {
                if (requireView().findViewById<NestedScrollView>(R.id.scroller_main).visibility == View.VISIBLE &&
                    !ordersAdapter.endOfList &&
                !isLoading &&
                requireView().findViewById<NestedScrollView>(R.id.scroller_main).getChildAt(0) != null
                ) {

                    // Distance from the viewport bottom to the content bottom: with a child bottom
                    // of 3000, a height of 1000 and scrollY 2000 it is 0 and the next page is
                    // requested.
                    val diff: Int =(requireView().findViewById<NestedScrollView>(R.id.scroller_main).getChildAt(0).bottom - (requireView().findViewById<NestedScrollView>(R.id.scroller_main).height + requireView().findViewById<NestedScrollView>(R.id.scroller_main).scrollY))

                    if (diff == 0) {
                        presenter?.loadOrders(filtersManager.getFilters())
                    }
                }
            }
        }
        addScrollListener(pagingScrollListener)

        // The loading row shows until the first page or the cache arrives.
        ordersAdapter.showLoading()
    }


    //Отступы между карточками в сетке заказов
    private class GridItemSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * Loading and error rows get no offsets; each card gets spacing below it and a share of it
         * at the sides, so with two columns and spacing 30 column 0 gets left 0 and right 15,
         * column 1 left 15 and right 0.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            when (parent.getChildViewHolder(view)) {
                is ActionMainAdapter.LoadingViewHolder,
                is ActionMainAdapter.ErrorViewHolder -> {
                    return
                }
            }

            val id = parent.getChildAdapterPosition(view)
            // The column comes from the adapter position, so the rows are assumed to fill in
            // adapter order.
            val column = id % spanCount
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.bottom = spacing
        }
    }

    /**
     * Leaves through the parent's router and always reports the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        val tabsFragment = parentFragment as RouterProvider
        tabsFragment.router.exit()
        return true
    }

    /**
     * Cached orders are requested again, and a started countdown resumes with the time left on the
     * elapsedRealtime clock.
     */
    override fun onResume() {
        super.onResume()
        presenter?.getCacheData()
        if (timerEndTime > 0) startTimer(timerEndTime - SystemClock.elapsedRealtime())
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        addScrollListener(filterScrollListener)
        addScrollListener(pagingScrollListener)
    }

    /**
     * Removes the same listener instances that onStart and onViewCreated added.
     */
    override fun onStop() {
        view?.findViewById<NestedScrollView>(R.id.scroller_main)?.viewTreeObserver?.let { observer ->
            filterScrollListener?.let { observer.removeOnScrollChangedListener(it) }
            pagingScrollListener?.let { observer.removeOnScrollChangedListener(it) }
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unsubscribe()
        timer?.cancel()
    }

    /**
     * Shows the server's message in a dialog whose OK button just cancels it.
     */
    override fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        val builder = CustomDialog.Builder(requireContext())
        builder.setMessageText(errorMessage)
        builder.setPositiveButton(getString(R.string.ok), DialogCancelAction::cancelDialog)
        builder.show()
    }

    /**
     * The local basket manager drops the order by its id as a string once the server removal
     * succeeded.
     */
    override fun onRemoveBasketOrderSuccess(orderId: Int) {
        basketManager.removeOrderById(orderId.toString())
        hideProgressDialog()
    }

    //Нажатие на кнопку корзины у заказа: переход в корзину, добавление в корзину или сообщение о недоступности
    private inner class OrderClickAction {
        /**
         * An order already in the basket opens tab 2, an order in stock is added to the basket,
         * and anything else shows a not-available message.
         */
        fun onItemClick(item: UiActionOrder) {
            if (ordersAdapter.basketList.contains(item.id)) {
                (baseActivity as MainActivity).navigationByTabs(2)
            } else if (item.instock) {
                val order = BasketOrderMapper.mapActionOrder(item)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    order?.let {
                        // On server success the callback also removes the order from favourites;
                        // guests add to the local basket and remove the local favourite.
                        basketFragment?.addOrderToBasket(
                            it,
                            {
                                favoriteManager.removeOrderFromFavorite(it.id)
                            }
                        )
                    }
                } else {
                    order?.let {
                        basketFragment?.addOrderToLocalBasket(it)
                        favoriteFragment?.removeOrderLocal(it)
                    }
                }
            } else {
                buildAlertMessage("", getString(R.string.order_detail_not_available))
            }
        }
    }

    /**
     * The qualified super call picks the implementation from
     * BlackFridayMainContract.ViewInterface.
     */
    override fun presenterDetach() {
        super<BlackFridayMainContract.ViewInterface>.presenterDetach()
    }

    /**
     * Empty error handler; in RxJava 1 a subscribe without one would throw
     * OnErrorNotImplementedException when the stream fails.
     */
    private object IgnoreErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
        }
    }

    private object FavoriteIgnoreErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
        }
    }

    /**
     * Passes the event string through unchanged.
     */
    private object ToStringMapper : Func1<String, String> {
        override fun call(s: String): String {
            return s.toString()
        }
    }

    private object FavoriteToStringMapper : Func1<String, String> {
        override fun call(s: String): String {
            return s.toString()
        }
    }

    /**
     * TypeToken subclasses keep the List of Int type at runtime so Gson can decode the id lists.
     */
    private class OrdersIdsType : TypeToken<List<Int>>()

    private class FavoritesIdsType : TypeToken<List<Int>>()

    /**
     * Used as the adapter's boolean callback and ignores its argument.
     */
    private object NoOpBooleanAction {
        fun handle(boolean: Boolean) {
        }
    }

    private object DialogCancelAction {
        fun cancelDialog(dialog: CustomDialog) {
            dialog.cancel()
        }
    }
}
