/*
 * Shows a paged product list for one catalog category, with header banners and actions for basket,
 * compare and favorites. The category arrives as JSON in the fragment arguments. On first
 * initialization the fragment builds the toolbar, category, resources, helper fragments,
 * presenter, adapter and manager subscriptions, then asks the presenter for the first page.
 * Results return through the view interface callbacks, and the adapter's load-more callback
 * requests later pages. The isLoading flag blocks overlapping requests, and filtersRequest plus
 * isReturn control the reload after the filter screen returns. Basket, compare and favorite
 * managers stream JSON id lists that update the adapter's marks.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.facebook.drawee.drawable.ScalingUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.SubcatalogOrdersAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SpacingSubCatalogDecoration
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog

import io.reactivex.Single

import java.lang.ref.WeakReference
import java.util.Locale

import rx.functions.Action1
import rx.functions.Func1

class SubcatalogOrdersFragment : BaseFragment(), BackButtonListener, SubcatalogOrdersContract.ViewInterface {

    companion object {
        /**
         * Argument key under which newInstance stores the category serialized by Gson;
         * parseCategory reads it back, so the fragment should be created through newInstance.
         */
        const val CATEGORY = "CATEGORY"
        fun newInstance(category: UiSubcatalogItem): SubcatalogOrdersFragment {
            val fragment = SubcatalogOrdersFragment()
            val categoryString = Gson().toJson(category)
            val bundle = Bundle()
            bundle.putString(CATEGORY, categoryString)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Banner type values matched against UiHeaderBanner.type in onBannerClick; a banner of any
         * other type does nothing when clicked.
         */
        const val ACTION = "action"
        const val LINK = "link"
        const val PRODUCT = "product"
        const val SECTION = "section"
    }

    /**
     * Set only by initViews; if the arguments hold no parsable category it stays unset, and the
     * later reads of category.id or category.name throw UninitializedPropertyAccessException.
     */
    private lateinit var category: UiSubcatalogItem
    private lateinit var subcatalogOrdersAdapter: SubcatalogOrdersAdapter
    /**
     * Built on first initialization, before the adapter that receives it is created.
     */
    private var localResources: android.content.res.Resources? = null
    /**
     * Holds the three manager subscriptions; assigned only on first initialization, which is why
     * onDestroy checks isInitialized.
     */
    private lateinit var subscription: rx.subscriptions.CompositeSubscription

    private var presenter: SubcatalogOrdersPresenter? = null
    /**
     * Set to true just before each presenter page request and cleared by the success, cache, error
     * and empty callbacks, so load-more cannot start a second request while one is pending.
     */
    private var isLoading = false
    /**
     * Set by the filter screen callback; it is the only thing that makes a later, non-first
     * initialization reload the list.
     */
    private var isReturn = false
    /**
     * Current filter map, sent with every page request and replaced when the filter screen
     * returns.
     */
    private var filtersRequest: HashMap<String, Any> = HashMap()
    /**
     * The helper fragments get a WeakReference to this fragment.
     */
    private var basketFragment: BasketOrdersFragment<SubcatalogOrdersFragment>? = null

    private var favoriteFragment: FavoriteOrdersFragment<SubcatalogOrdersFragment>? = null

    private var compareFragment: CompareOrderFragment<SubcatalogOrdersFragment>? = null


    /**
     * Returns null when there are no arguments, no CATEGORY key or an empty string; otherwise it
     * parses the JSON. Each call parses again, and the toolbar, initViews and the adapter setup
     * all call it.
     */
    private fun parseCategory(): UiSubcatalogItem? {
        return arguments
            ?.getString(CATEGORY)
            ?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, object : TypeToken<UiSubcatalogItem>() {}.type) as UiSubcatalogItem }
    }

    // Resources with the Russian locale forced
    private fun buildLocalResources(): android.content.res.Resources {
        val resources = resources
        // Copies the configuration, so changing the locale does not alter this fragment's own
        // Resources.
        val configuration = android.content.res.Configuration(resources.configuration)
        val locale = Locale("ru")
        configuration.locale = locale
        val displayMetrics = DisplayMetrics()
        // Display metrics come from the activity window's default display and are paired with the
        // activity's assets.
        baseActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return android.content.res.Resources(baseActivity.assets, displayMetrics, configuration)
    }

    override fun style(): Int {
        return R.style.NewAppTheme
    }

    override fun layout(): Int {
        return R.layout.fragment_subcatalog_orders
    }

    /**
     * On first initialization the order matters: initToolBar and initViews read the view and set
     * category, and localResources and the helper fragments must exist before initCatalogComponent
     * builds the adapter and its callbacks.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        if (isFirstInitialization) {
            initToolBar()
            initViews()
            localResources = buildLocalResources()
            subscription = rx.subscriptions.CompositeSubscription()
            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment(WeakReference(this))
            compareFragment = CompareOrderFragment(WeakReference(this))
            presenter = SubcatalogOrdersPresenter(this, stroylandApi)
            initCatalogComponent()
            initSubscriptionComponents()
        } else {
            // A later initialization with no filter change keeps the current list and sends no
            // request.
            if (!isReturn) return
            isReturn = false
            // The old results are dropped and the progress bar is shown before the reload with the
            // new filters.
            subcatalogOrdersAdapter.clear()
            showProgressBar(true)
        }
        // Reached only on first initialization or after returning from the filter screen.
        loadData(filtersRequest)
    }

    private fun loadData(filtersRequest: HashMap<String, Any>) {
        // With an empty category id no request is sent and isLoading stays false; clearListOrders
        // is given null as its second argument.
        if (category.id.isNotEmpty()) {
            isLoading = true
            presenter?.clearListOrders(category.id, null, filtersRequest)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Each manager emits its ids as a JSON array string, which is parsed into a List of Int. An
     * empty list clears every mark of that kind in the adapter, while a non-empty one updates the
     * images. For example, "[12,40]" becomes listOf(12, 40). Stream errors go to objects that
     * ignore them.
     */
    private fun initSubscriptionComponents() {
        subscription.add(
            basketManager.getBasketChangeListener()
                .map(BasketChangeMapper)
                .subscribe(
                    Action1<String> {
                        val listBasketOrders = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type) as List<Int>
                        if (listBasketOrders.isNotEmpty()) {
                            subcatalogOrdersAdapter.updateBasketImage(listBasketOrders)
                        } else {
                            subcatalogOrdersAdapter.clearAllBasketItems()
                        }
                    },
                    BasketErrorIgnorer
                )
        )
        subscription.add(
            compareManager.getCompareChangeListener()
                .map(CompareChangeMapper)
                .subscribe(
                    Action1<String> {
                        val listCompareOrders = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type) as List<Int>
                        if (listCompareOrders.isNotEmpty()) {
                            subcatalogOrdersAdapter.updateCompareImage(listCompareOrders)
                        } else {
                            subcatalogOrdersAdapter.clearAllCompareItems()
                        }
                    },
                    CompareErrorIgnorer
                )
        )
        subscription.add(
            favoriteManager.getFavoriteChangeListener()
                .map(FavoriteChangeMapper)
                .subscribe(
                    Action1<String> {
                        val listFavoriteOrders = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type) as List<Int>
                        if (listFavoriteOrders.isNotEmpty()) {
                            subcatalogOrdersAdapter.updateFavoriteImage(listFavoriteOrders)
                        } else {
                            subcatalogOrdersAdapter.clearAllFavoriteItems()
                        }
                    },
                    FavoriteErrorIgnorer
                )
        )
    }

    private fun initCatalogComponent() {
        // The left margin for the adapter is 28% of the screen width, truncated; for example, a
        // width of 1080 gives 302.4, which becomes 302.
        val width = DisplayUtils.getScreenWidth(baseActivity)
        val marginLeft = (width * 0.28).toInt()
        // The current basket, compare and favorite ids are copied into mutable lists, so the first
        // rows are drawn with the right marks before any manager stream emits.
        val listBasketOrders = basketManager.getIdsOrders().toMutableList()
        val listCompareOrders = compareManager.getCompareOrders().toMutableList()
        val listFavoriteOrders = favoriteManager.getOrdersId().toMutableList()
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).run {
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            setVerticalLayoutManager()
        }

        subcatalogOrdersAdapter = SubcatalogOrdersAdapter(
            ArrayList<UiSubcatalogOrder>(),
            listBasketOrders,
            listCompareOrders,
            listFavoriteOrders,
            ArrayList<UiHeaderBanner>(),
            marginLeft,
            requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview),
            // load more
            {
                // Load-more is skipped while a request is pending or the adapter reports an error.
                // Otherwise the next page is requested from adapter.endOfList with the current
                // filters.
                if (!isLoading && !subcatalogOrdersAdapter.isError()) {
                    isLoading = true
                    presenter?.loadOrders(
                        subcatalogOrdersAdapter.endOfList,
                        category.id,
                        null,
                        filtersRequest
                    )
                }
            },
            // open order detail
            {
                // The tapped order is serialized to JSON and passed to OrderInfoScreen together
                // with the flag true.
                val dataString = Gson().toJson(it)
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(dataString, true))
            },
            OrderClickHandler(),
            // remove from basket
            { item ->
                if (PaperCache.instance.isAuthorization()) {
                    // An authorized user's removal goes to the server. The id is looked up in the
                    // adapter's basketList, and the manager's stored order supplies the basketId.
                    // The outcome arrives in onRemoveBasketOrderSuccess or
                    // onRemoveBasketOrderError.
                    showProgressDialog()
                    val order = subcatalogOrdersAdapter.basketList.firstOrNull { it == item.id }
                    order?.let { idOrder ->
                        basketManager.getOrderById(idOrder)?.let { order ->
                            presenter?.removeBasketOrder(order.basketId, order.id)
                        }
                    }
                } else {
                    // A guest's removal only touches the local basket through the helper fragment.
                    val order = BasketOrderMapper.mapSubCatalogOrder(item)
                    basketFragment?.removeOrderFromLocalBasket(order)
                }

            },
            // add to compare
            {
                // If mapping yields null, no compare call is made on either path.
                val order = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    order?.let { it ->
                        compareFragment?.addOrderToCompare(it.id)
                    }
                } else {
                    order?.let {
                        compareFragment?.addOrderLocal(it.id)
                    }
                }

            },
            // add to favorite
            {
                val order = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    order?.let {
                        favoriteFragment?.addOrderToFavorite(it)
                    }
                } else {
                    // For a guest, adding to favorites also removes the item from the local
                    // basket, so it ends up in favorites and not in the basket.
                    order?.let {
                        favoriteFragment?.addOrderLocal(it)
                        basketFragment?.removeOrderFromLocalBasket(it)
                    }
                }
            },
            { openFilter() },
            { onBannerClick(it) },
            category.name,
            localResources,
            parseCategory()?.scaleType ?: ScalingUtils.ScaleType.CENTER_INSIDE
        )
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).run {
            // Adds 15 dp of spacing at the start, end and bottom. The adapter is attached
            // afterwards, on the same RecyclerView.
            addItemDecoration(
                SpacingSubCatalogDecoration(
                    startSpacing = DisplayUtils.dpToPx(15),
                    endSpacing = DisplayUtils.dpToPx(15),
                    bottomSpacing = DisplayUtils.dpToPx(15)
                )
            )
            adapter = subcatalogOrdersAdapter
        }
    }

    private fun initViews() {
        // If parsing fails, category stays unset.
        parseCategory()?.let {
            category = it
        }
    }

    override fun onLoadBannersSuccess(banners: List<UiHeaderBanner>) {
        // Expects the presenter to pass an ArrayList; any other List implementation fails this
        // cast.
        subcatalogOrdersAdapter.updateBannersItem(banners as ArrayList<UiHeaderBanner>)
    }

    private fun initToolBar() {
        parseCategory()?.let {
            // The toolbar title shows the parent's name, not the category's own name.
            requireView().findViewById<TextView>(R.id.tv_catalog).text = it.parentName
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                baseActivity.onBackPressed()
            }

        })
        requireView().findViewById<ImageView>(R.id.iv_toolbar_action).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }

        })
    }

    /**
     * Replays a page the presenter stored while the view was destroyed. The cache is then cleared
     * so the same page is not added twice.
     */
    override fun onCacheExistSuccess(
        cacheData: ArrayList<UiSubcatalogOrder>,
        pageNumber: Int,
        pageCount: Int
    ) {
        if (!isViewDestroyed()) {
            subcatalogOrdersAdapter.onNewDataReceived(cacheData, pageNumber, pageCount)
            presenter?.clearCacheData()
            isLoading = false
        }
    }

    override fun onLoadOrdersSuccess(
        orders: ArrayList<UiSubcatalogOrder>,
        pageNumber: Int,
        pageCount: Int
    ) {
        if (!isViewDestroyed()) {
            // A successful page hides the empty-state layout that showEmptyLayout may have shown.
            requireView().findViewById<FrameLayout>(R.id.empty_orders_layout).visibility = View.GONE

            subcatalogOrdersAdapter.onNewDataReceived(orders, pageNumber, pageCount)
            isLoading = false
            // The banner row goes after the header, so banners are asked for once the first page is in
            if (pageNumber == 1) loadBanners()
        } else {
            // With no view, the page goes to the presenter cache to be replayed through
            // onCacheExistSuccess.
            presenter?.saveCacheData(orders)
        }
    }

    override fun onLoadOrdersError(errorMessage: String, errorCode: Int) {
        // Only the loading flag is reset here; no message is shown.
        if (!isViewDestroyed()) {
            isLoading = false
        }
    }

    override fun showEmptyLayout() {
        if (!isViewDestroyed()) {
            isLoading = false
            requireView().findViewById<FrameLayout>(R.id.empty_orders_layout).visibility = View.VISIBLE
        }
    }

    private fun loadBanners() {
        presenter?.loadBanners(category.id)
    }

    private fun onSectionBannerClick(banner: UiHeaderBanner) {
        // A section banner opens another subcatalog screen, using the banner target as the
        // category id, the banner name as its name and the main string as the parent name.
        val categoryID = banner.target
        val categoryName = banner.name
        val parentName = getString(R.string.main)
        val category = UiSubcatalogItem(categoryID, categoryName, parentName)
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(category))
    }

    private fun onProductBannerClick(banner: UiHeaderBanner) {
        try {
            // A non-numeric target throws NumberFormatException, which is logged, and no
            // navigation happens. onActionBannerClick handles its target the same way.
            val productId = Integer.parseInt(banner.target)
            val order = UiSubcatalogOrder(productId)
            val actionString = Gson().toJson(order)
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(actionString))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

    }

    private fun onBannerClick(banner: UiHeaderBanner) {
        // The banner type picks the handler. A link banner uses its target as a path, and an
        // action banner uses it as an action id.
        when (banner.type) {
            PRODUCT -> onProductBannerClick(banner)
            ACTION -> onActionBannerClick(banner)
            LINK -> openLink(banner.target)
            SECTION -> onSectionBannerClick(banner)
            else -> {
            }
        }
    }

    /**
     * Passes the current filters and a callback to the filter screen. The callback stores the new
     * map and sets isReturn, so the next initialization clears the list and reloads from the first
     * page.
     */
    private fun openFilter() {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.FiltersScreen(
                category.id,
                filtersRequest,
                {
                    isReturn = true
                    filtersRequest = it
                })
        )
    }

    private fun onActionBannerClick(banner: UiHeaderBanner) {
        try {
            val actionId = Integer.parseInt(banner.target)
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ActionDetailScreen(actionId, banner.name))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

    }

    private fun openLink(link: String) {
        // The cached base URL and the link are joined with no separator added, so the base or the
        // link must supply the slash.
        val url = PaperCache.instance.getUrl() + link
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Back is always consumed, and the router exits the screen.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun hideProgressBar() {
        if (!isViewDestroyed()) {
            showProgressBar(false)
            // Besides the base progress state, the layout's own progress bar is also hidden.
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
    }

    override fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        // Closes the progress dialog opened by the remove callback, then shows the server message
        // with an OK button that cancels the dialog.
        CustomDialog.Builder(requireContext()).run {
            setMessageText(errorMessage)
            setNegativeButton(getString(R.string.ok)) {
                it.cancel()
            }
            show()
        }
    }

    override fun onRemoveBasketOrderSuccess(orderId: Int) {
        // The manager keys orders by string, so the numeric id is converted first.
        basketManager.removeOrderById(orderId.toString())
        hideProgressDialog()
    }

    override fun <T> showError(request: Single<T>?) {
        // Ignored when the view is gone or there is no request; otherwise the failed Single is
        // handed to showErrorDialog.
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Handles the add-to-basket tap. It works only for items in stock; otherwise it shows a
     * not-available alert with an empty title.
     */
    private inner class OrderClickHandler : Function1<UiSubcatalogOrder, Unit> {
        override fun invoke(p1: UiSubcatalogOrder) {
            onOrderClick(p1)
        }

        private fun onOrderClick(it: UiSubcatalogOrder) {
            if (it.instock) {
                val order = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    // For an authorized user, the callback given to addOrderToBasket removes the
                    // order from favorites, so an item moved to the basket leaves favorites.
                    order?.let { it1 ->
                        basketFragment?.addOrderToBasket(it1, {
                            favoriteManager.removeOrderFromFavorite(it1.id)
                        })
                    }
                } else {
                    order?.let {
                        // For a guest, the same move is done locally: the item is added to the
                        // local basket and removed from the local favorites.
                        basketFragment?.addOrderToLocalBasket(it)
                        favoriteFragment?.removeOrderLocal(it)
                    }
                }
            } else {
                val dialogText = getString(R.string.order_detail_not_available)
                buildAlertMessage("", dialogText)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription exists only after a first initialization, so the check avoids an
        // exception when the fragment is destroyed before that.
        if (::subscription.isInitialized) {
            subscription.unsubscribe()
        }
    }

    private object BasketChangeMapper : Func1<String, String> {
        override fun call(t: String): String {
            // Passes each basket payload on unchanged, since toString on a String returns the same
            // text.
            return t.toString()
        }

    }

    private object BasketErrorIgnorer : Action1<Throwable> {
        /**
         * Basket stream errors are dropped without logging or any UI.
         */
        override fun call(t: Throwable?) {
        }

    }

    private object FavoriteChangeMapper : Func1<String, String> {
        override fun call(p0: String): String {
            // Passes favorite payloads on unchanged, as BasketChangeMapper does for the basket.
            return p0.toString()
        }

    }

    private object FavoriteErrorIgnorer : Action1<Throwable> {
        /**
         * Favorite stream errors are dropped silently.
         */
        override fun call(t: Throwable?) {
        }

    }

    private object CompareChangeMapper : Func1<String, String> {
        override fun call(p0: String): String {
            // Passes compare payloads on unchanged.
            return p0.toString()
        }
    }

    private object CompareErrorIgnorer : Action1<Throwable> {
        /**
         * Compare stream errors are dropped silently.
         */
        override fun call(t: Throwable?) {
        }

    }

}
