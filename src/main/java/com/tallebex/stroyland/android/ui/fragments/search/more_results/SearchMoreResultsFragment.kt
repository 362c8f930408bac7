/*
 * Shows a paged list of catalog orders that match a search text taken from the fragment arguments,
 * with basket, compare and favorite actions on each item. On first initialization it builds the
 * toolbar, three helper objects for basket, favorite and compare (each holding a weak reference to
 * this fragment), the presenter, the locale-bound resources, the manager change subscriptions and
 * the adapter, then asks the presenter for the first results. The presenter answers through the
 * view-interface callbacks, which feed the adapter and clear the isLoading flag. That flag gates
 * both the first load and later page requests from the adapter, so this fragment starts one
 * request at a time.
 */
package com.tallebex.stroyland.android.ui.fragments.search.more_results

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.SubCatalogOrderOldAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible
import io.reactivex.Single
import java.lang.ref.WeakReference
import java.util.Locale
import rx.subscriptions.CompositeSubscription

class SearchMoreResultsFragment :
    BaseFragment(),
    BackButtonListener, SearchMoreResultsFragmentContract.ViewInterface {
    /**
     * Set to true before each presenter request in loadData and in the adapter's load-more
     * callback. It is cleared only in onLoadOrdersSuccess and onLoadOrdersError, and only while
     * the view exists. While it is true, further page requests are ignored.
     */
    private var isLoading: Boolean = false

    /**
     * Assigned only on first initialization, so onDestroy checks isInitialized before
     * unsubscribing.
     */
    private lateinit var subscription: CompositeSubscription
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private lateinit var subCatalogOrderOldAdapter: SubCatalogOrderOldAdapter
    /**
     * These stay null until first initialization, which is why the item callbacks reach them
     * through safe calls.
     */
    private var basketFragment: BasketOrdersFragment<SearchMoreResultsFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<SearchMoreResultsFragment>? = null
    private var compareFragment: CompareOrderFragment<SearchMoreResultsFragment>? = null
    /**
     * Set only when the arguments carry a non-empty search text. While it is null, the load-more
     * callback sends no request.
     */
    private var search: String? = null
    private var presenter: SearchMoreResultsFragmentPresenter? = null
    /**
     * Built in initialization before initCatalogComponent runs, because the adapter receives it at
     * construction.
     */
    private var localResources: Resources? = null
    companion object {
        val SEARCH_TEXT = "SEARCH_TEXT"
        /**
         * The text is stored under SEARCH_TEXT. initialization reads it back with "" as the
         * default.
         */
        fun newInstance(searchText: String) =
            SearchMoreResultsFragment().apply {
                arguments = Bundle().apply {
                    putString(SEARCH_TEXT, searchText)
                }
            }
    }
    override fun layout(): Int = R.layout.fragment_search_more_result

    // Resources bound to the Russian locale, used by the orders adapter
    private fun getLocalResources(): Resources {
        val resources: Resources = resources
        val configuration = Configuration(resources.configuration)
        // This sets the locale on a copy of the configuration from this fragment's resources. It is
        // then paired with the current display metrics to build the Russian Resources.
        configuration.locale = Locale("ru")

        val metrics = DisplayMetrics()
        // The metrics come from the host activity's default display, and the new Resources share
        // that activity's assets.
        baseActivity.windowManager.defaultDisplay.getMetrics(metrics)

        val localResources = Resources(baseActivity.assets, metrics, configuration)
        return localResources
    }
    private fun initCatalogComponent() {
        val screenWidth: Int = DisplayUtils.instance.getScreenWidth(baseActivity)
        // Items take 28% of the screen width, truncated. For example, 1080 px gives 302.4, which
        // becomes 302.
        val itemWidth = (screenWidth * .28).toInt()
        // These are snapshots of the manager id lists at build time. Later changes reach the
        // adapter through the subscriptions set up in initSubscriptionComponents.
        val basketOrdersId = basketManager.getIdsOrders().toMutableList()
        val compareOrdersId = compareManager.getCompareOrders().toMutableList()

        val favoriteOrdersId = favoriteManager.getOrdersId().toMutableList()
        // The following line turns off change animations, so a rebound item redraws without the
        // default cross-fade. The cast assumes the list keeps a SimpleItemAnimator.
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).setVerticalLayoutManager()
        (requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        subCatalogOrderOldAdapter = SubCatalogOrderOldAdapter(
            mutableListOf(),
            basketOrdersId,
            compareOrdersId,
            favoriteOrdersId,
            itemWidth,
            requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview),
            { _ ->
                if (!isLoading && !subCatalogOrderOldAdapter.isError()) {
                    // The flag is set before the request so that repeated scroll callbacks add
                    // nothing. Requests are also skipped while the adapter reports an error. The
                    // adapter's endOfList value is passed along with the stored search text.
                    isLoading = true
                    search?.let {
                        presenter?.loadOrders(
                            subCatalogOrderOldAdapter.endOfList,
                            it
                        )
                    }
                }
            },
            {
                // The clicked order is passed to the next screen as Gson JSON. The parent fragment
                // must implement RouterProvider, or the cast throws.
                val order = Gson().toJson(it)
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(order))
            },
            {
                // Only in-stock orders can be added. Any other order shows the not-available alert
                // instead.
                if (it.instock) {
                    // The mapper result is nullable, and a null result adds nothing.
                    val basketOrder = BasketOrderMapper.mapSubCatalogOrder(it)
                    // Authorized users go through the server, otherwise the local storage is used
                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        basketOrder?.let { basketFragment?.addOrderToBasket(it) }
                    } else {
                        basketOrder?.let {
                            basketFragment?.addOrderToLocalBasket(it)
                            // In the local path, adding an order to the basket also removes it
                            // from local favorites. The favorite callback below does the reverse,
                            // so the order moves between the two lists.
                            favoriteFragment?.removeOrderLocal(it)
                        }
                    }
                } else {
                    val message = getString(R.string.order_detail_not_available)
                    buildAlertMessage("", message)
                }
            },
            {
                // Authorized users send only the order id to the server. Local adds first ask
                // compareManager whether another order fits; if not, an alert is shown instead.
                val basketOrder = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    basketOrder?.let { order -> compareFragment?.addOrderToCompare(order.id) }
                } else {
                    if (compareManager.isAvailableAddOrder()) {
                        basketOrder?.let { basketOrder ->
                            compareFragment?.addOrderLocal(basketOrder.id)
                        }
                    } else {
                        buildAlertMessage(
                            "",
                            getString(R.string.error_compare_label_text)
                        ) { }
                    }
                }
            },
            {
                val basketOrder = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    basketOrder?.let { favoriteFragment?.addOrderToFavorite(it) }
                } else {
                    basketOrder?.let { order ->
                        favoriteFragment?.addOrderLocal(order)
                        // This mirrors the basket callback: saving an order locally as a favorite
                        // takes it out of the local basket.
                        basketFragment?.removeOrderFromLocalBasket(order)
                    }
                }
            },
            localResources
        )
        // The adapter is attached only after it is fully built.
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).adapter = subCatalogOrderOldAdapter
    }

    private fun initSubscriptionComponents() {
        // Each emission's toString() is parsed as a JSON list of Int ids. For example, "[12, 40]"
        // calls updateBasketImage with [12, 40], while "[]" clears every basket mark. Errors are
        // swallowed by the empty handler. The compare and favorite streams below follow the same
        // pattern.
        subscription.add(baseActivity.basketManager.getBasketChangeListener()
            .map { it.toString() }
            .subscribe(
                {
                    val result = Gson().fromJson<List<Int>>(
                        it,
                        object : TypeToken<List<Int>>() {}.type
                    )
                    if (result.size > 0) {
                        subCatalogOrderOldAdapter.updateBasketImage(result.toMutableList())
                    } else {
                        subCatalogOrderOldAdapter.clearAllBasketItems()
                    }
                },
                {

                }
            )
        )

        // Compare ids update or clear the adapter's compare marks.
        subscription.add(compareManager.getCompareChangeListener()
            .map { it.toString() }
            .subscribe(
                {
                    val result = Gson().fromJson<List<Int>>(
                        it,
                        object : TypeToken<List<Int>>() {}.type
                    )
                    if (result.size > 0) {
                        subCatalogOrderOldAdapter.updateCompareImage(result.toMutableList())
                    } else {
                        subCatalogOrderOldAdapter.clearAllCompareItems()
                    }
                },
                {

                }
            )
        )

        // Favorite ids update or clear the adapter's favorite marks.
        subscription.add(favoriteManager.getFavoriteChangeListener()
            .map { it.toString() }
            .subscribe(
                {
                    val result = Gson().fromJson<List<Int>>(
                        it,
                        object : TypeToken<List<Int>>() {}.type
                    )
                    if (result.size > 0) {
                        subCatalogOrderOldAdapter.updateFavoriteImage(result.toMutableList())
                    } else {
                        subCatalogOrderOldAdapter.clearAllFavoriteItems()
                    }
                },
                {

                }
            )
        )
    }

    /**
     * This is gated by the same flag as paging, so a first load never overlaps a page request.
     */
    private fun loadData(searchText: String) {
        if (!isLoading) {
            isLoading = true
            presenter?.clearListOrders(searchText)
        }
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // The status bar and bottom bar are set on every call, while the block below runs only on
        // the first initialization.
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setTitle(getString(R.string.search_result_title))
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }
            subscription = CompositeSubscription()
            // Each helper gets its own WeakReference, so none of them keeps the fragment alive.
            val view = WeakReference(this)
            basketFragment = BasketOrdersFragment(view)

            val viewFavorite = WeakReference(this)
            favoriteFragment = FavoriteOrdersFragment(viewFavorite)

            val viewCompare = WeakReference(this)
            compareFragment = CompareOrderFragment(viewCompare)
            presenter = SearchMoreResultsFragmentPresenter(this, stroylandApi)
            // localResources must exist before initCatalogComponent, which passes it to the
            // adapter.
            localResources = getLocalResources()
            initSubscriptionComponents()
            initCatalogComponent()
            arguments?.let {
                // A missing or empty text leaves search null and loads nothing.
                val searchText = it.getString(SEARCH_TEXT, "")
                if (searchText.isNotEmpty()) {
                    search = searchText
                    if (searchText.isNotEmpty()) loadData(searchText)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun hideProgressBar() {
        // Presenter results can arrive after the view is destroyed, where requireView would throw,
        // so each callback checks first.
        if (!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = ProgressBar.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops all three manager change subscriptions.
        if (this::subscription.isInitialized) subscription.unsubscribe()
    }

    override fun onLoadOrdersEmpty() {
        if (!isViewDestroyed()) {
            requireView().findViewById<FrameLayout>(R.id.empty_orders_layout).visible()
        }
    }

    override fun onLoadOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            // Clearing the flag lets the next scroll callback request again.
            hideProgressDialog()
            isLoading = false
        }
    }

    override fun <T> showError(request: Single<T>?) {
        // A null request shows nothing.
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun onLoadOrdersSuccess(orders: ArrayList<UiSubcatalogOrder>, pageNumber: Int, pageCount: Int) {
        if (!isViewDestroyed()) {
            // An empty page adds nothing and leaves the empty-state layout as it is, but still
            // clears isLoading.
            if (orders.size > 0) {
                requireView().findViewById<FrameLayout>(R.id.empty_orders_layout).visibility = FrameLayout.GONE
                subCatalogOrderOldAdapter.onNewDataReceived(orders, pageNumber, pageCount)
            }
            isLoading = false
        }
    }

    override fun presenterDetach() {
        // Detaches the fragment from the presenter.
        presenter?.detachView()
    }
}
