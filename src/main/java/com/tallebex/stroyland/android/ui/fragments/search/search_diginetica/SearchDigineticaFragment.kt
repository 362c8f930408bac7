/*
 * Switches four sections (history, autocomplete, results, empty), shown one at a time by
 * showSection. Typed text passes through SearchTextObservable, normalization and a 500 ms debounce
 * into presenter.search, whose reply fills the autocomplete section; submitting the field, picking
 * a history, suggestion or tap item, or applying filters calls loadProductsList, whose reply fills
 * the results section and facet list. Product rows change the basket: logged-in users go through
 * the server, with pendingQuantity applied in syncOrders, while guests change basketManager and
 * the cached basket directly.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderDetailResponse
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaData
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaFacet
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaProduct
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.FilterCategoryAdapter
import com.tallebex.stroyland.android.ui.adapters.FilterValueAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchCategoryAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchProductAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchSavedSearchAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchStsAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchTapsAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsParams
import com.tallebex.stroyland.android.ui.models.ui.BasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Search screen backed by Diginetica: typed text gives autocomplete (suggested terms, taps,
 * categories and products), a submitted query gives the full product list with facet filters and
 * a price range, and an empty field shows the saved search history.
 */
class SearchDigineticaFragment : BaseFragment(), BackButtonListener, SearchDigineticaContract.ViewInterface {

    companion object {
        /**
         * Argument key of the query the screen opens with.
         */
        private const val SEARCH_TEXT = "SEARCH_TEXT"

        fun newInstance(searchText: String): SearchDigineticaFragment {
            val fragment = SearchDigineticaFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_TEXT, searchText)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read by SearchTextObservable: while false, the next text change (one set from code) is not
     * sent to autocomplete and turns fast search back on.
     */
    var fastSearch = true

    private var presenter: SearchDigineticaPresenter? = null
    // Own container: the presenter clears the injected requests before every search
    private val textDisposable = CompositeDisposable()
    /**
     * Adds fetched products to the basket on this fragment's behalf, holding the fragment through
     * a WeakReference.
     */
    private var basketFragment: BasketOrdersFragment<SearchDigineticaFragment>? = null

    private lateinit var historyAdapter: SearchSavedSearchAdapter
    private lateinit var stsAdapter: SearchStsAdapter
    private lateinit var tapsAdapter: SearchTapsAdapter
    private lateinit var categoriesAdapter: SearchCategoryAdapter
    private lateinit var facetsAdapter: FilterValueAdapter

    /**
     * Last autocomplete reply; openCategory looks a tapped category name up here to get its id.
     */
    private var autocompleteData: DigineticaData? = null
    /**
     * The query last sent for a full product list; applying or clearing filters reloads it.
     */
    private var searchText = ""

    // The last quantity sent to the server, applied to the local basket once the server accepts it
    private var pendingQuantity: Pair<Int, Double>? = null

    override fun layout(): Int = R.layout.fragment_search_diginetica

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        // The bottom bar is shown on every call; everything else is built only on the first.
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(true)

        if (isFirstInitialization) {
            presenter = SearchDigineticaPresenter(this, stroylandApi)
            basketFragment = BasketOrdersFragment(WeakReference(this))

            // Order matters: the presenter and adapters exist before showHistory or any reply uses
            // them, and the text stream is subscribed last.
            initViews()
            initAdapters()
            initSearchText()

            val text = arguments?.getString(SEARCH_TEXT, "") ?: ""
            // A passed-in query goes straight to the full product list; without one the history is
            // shown with the keyboard open.
            if (text.isNotEmpty()) {
                // Set from code: the watcher skips this change instead of starting autocomplete
                fastSearch = false
                searchEditText().setText(text)
                loadProductsList(text, true)
            } else {
                showHistory()
                searchEditText().requestFocus()
                toggleSoftKeyboard(true)
            }
        }
    }

    /**
     * Looked up on each call, so it refers to the current view.
     */
    private fun searchEditText(): EditText = requireView().findViewById(R.id.searchEditText)

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.search_back_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                onBackPressed()
            }
        })
        requireView().findViewById<ImageView>(R.id.search_scanner_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                hideKeyboard()
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
            }
        })
        requireView().findViewById<ImageView>(R.id.search_clear_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                // searchDismiss runs before the text is cleared; the clearing itself goes into the
                // text stream with fastSearch on, but blank text is filtered after the debounce,
                // so no autocomplete request follows.
                presenter?.searchDismiss()
                searchEditText().setText("")
                showHistory()
            }
        })
        // Both the keyboard's search action and a hardware Enter key-down submit; blank text is
        // consumed without a request.
        searchEditText().setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val text = textView.text.toString().trim()
                if (text.isNotEmpty()) loadProductsList(text, true)
                true
            } else false
        }

        // filters
        requireView().findViewById<ImageView>(R.id.search_filter_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                // The panel edits a temporary copy of the applied facets
                PaperCache.instance.saveTempFilterFacets(PaperCache.instance.getFilterFacets())
                // A value list left open from an earlier visit is hidden so the panel opens on the
                // facet names.
                requireView().findViewById<RecyclerView>(R.id.search_facet_values_recyclerview).gone()
                requireView().findViewById<View>(R.id.search_filter_layout).visible()
            }
        })
        requireView().findViewById<ImageView>(R.id.search_filter_close_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                hideKeyboard()
                requireView().findViewById<View>(R.id.search_filter_layout).gone()
            }
        })
        requireView().findViewById<TextView>(R.id.search_filter_apply_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                hideKeyboard()
                // The edited temp facets become the applied ones, the price range is set, and the
                // last query is reloaded with clearFilters false so the filters stay in effect.
                PaperCache.instance.saveFilterFacets(PaperCache.instance.getTempFilterFacets())
                // Empty price fields fall back to the bounds written here: only "from" set to 500
                // sends 500 and the upper default.
                presenter?.setPriceFilter(
                    priceText(R.id.search_price_from, "0"),
                    priceText(R.id.search_price_to, "999999999")
                )
                requireView().findViewById<View>(R.id.search_filter_layout).gone()
                loadProductsList(searchText, false)
            }
        })
        requireView().findViewById<TextView>(R.id.search_filter_clear_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                hideKeyboard()
                presenter?.clearFilters()
                requireView().findViewById<View>(R.id.search_filter_layout).gone()
                loadProductsList(searchText, false)
            }
        })
        // Each price field is paired with whether it is the lower bound, so Done on either asks
        // the presenter to check the range for that side.
        listOf(R.id.search_price_from to true, R.id.search_price_to to false).forEach { (id, fromValue) ->
            val priceView = requireView().findViewById<EditText>(id)
            priceView.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter?.checkMinMaxRanges(textView, fromValue)
                    true
                } else false
            }
        }
    }

    /**
     * A blank field returns the given default.
     */
    private fun priceText(id: Int, default: String): String {
        val text = requireView().findViewById<EditText>(id).text.toString().trim()
        return if (text.isEmpty()) default else text
    }

    private fun initAdapters() {
        // A history row either deletes its entry and redraws the history, or is searched like a
        // submitted query.
        historyAdapter = SearchSavedSearchAdapter(arrayListOf()) { text, isDelete ->
            if (isDelete) {
                presenter?.deleteSearchItem(text)
                showHistory()
            } else {
                fastSearch = false
                searchEditText().setText(text)
                loadProductsList(text, true)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.search_history_recyclerview).apply {
            setVerticalLayoutManager()
            adapter = historyAdapter
        }

        // Suggested terms and taps both open as full queries through openQuery.
        stsAdapter = SearchStsAdapter(arrayListOf()) { text -> openQuery(text) }
        requireView().findViewById<RecyclerView>(R.id.search_sts_recyclerview).apply {
            setVerticalLayoutManager()
            isNestedScrollingEnabled = false
            adapter = stsAdapter
        }

        tapsAdapter = SearchTapsAdapter(arrayListOf()) { text -> openQuery(text) }
        requireView().findViewById<RecyclerView>(R.id.search_taps_recyclerview).apply {
            layoutManager = FlexboxLayoutManager(baseContext).apply {
                setFlexDirection(0)
                setJustifyContent(0)
            }
            isNestedScrollingEnabled = false
            adapter = tapsAdapter
        }

        // The adapter reports only the name; openCategory maps it back to an id.
        categoriesAdapter = SearchCategoryAdapter(arrayListOf()) { name -> openCategory(name) }
        requireView().findViewById<RecyclerView>(R.id.search_categories_recyclerview).apply {
            setVerticalLayoutManager()
            isNestedScrollingEnabled = false
            adapter = categoriesAdapter
        }

        // Tapping a facet shows its values in a second list, rebuilt by showFacetValues on each
        // tap.
        facetsAdapter = FilterValueAdapter(arrayListOf(), object : FilterValueAdapter.OnValueClick {
            override fun onValueClicked(data: DigineticaFacet, position: Int) {
                showFacetValues(data)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.search_facets_recyclerview).apply {
            setVerticalLayoutManager()
            isNestedScrollingEnabled = false
            adapter = facetsAdapter
        }
        // Gets its adapter only in showFacetValues.
        requireView().findViewById<RecyclerView>(R.id.search_facet_values_recyclerview).apply {
            setVerticalLayoutManager()
            isNestedScrollingEnabled = false
        }
        // The two product lists get a new adapter from createProductAdapter with each reply.
        requireView().findViewById<RecyclerView>(R.id.search_products_recyclerview).apply {
            setVerticalLayoutManager()
            isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.search_results_recyclerview).setVerticalLayoutManager()
    }

    /**
     * Typed text is normalized, and only the text that stays unchanged for 500 ms goes on. Blank
     * text is dropped after the repeat check, so it still ends a run of the same word.
     */
    private fun initSearchText() {
        // The subscription lives in textDisposable until onDestroy, and the subscriber checks
        // isViewDestroyed because the debounce can fire after the view is gone.
        textDisposable.add(
            Observable.create(SearchTextObservable(this))
                .map(SearchTextNormalizer)
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter(NonBlankTextPredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ text ->
                    if (!isViewDestroyed()) {
                        requireView().findViewById<ImageView>(R.id.search_clear_button).visible()
                        // Text reaching here is non-blank, so the clear button is shown; the
                        // progress bar is later hidden by onLoadingFinish, onSearchError or
                        // showError.
                        showProgressBar(true)
                        presenter?.search(text)
                    }
                }, { })
        )
    }

    private fun openQuery(text: String) {
        // Same path as a picked history item: fastSearch off, text set, full list loaded.
        fastSearch = false
        searchEditText().setText(text)
        loadProductsList(text, true)
    }

    private fun openCategory(name: String) {
        hideKeyboard()
        // Matching by name means the first category with that name wins; a name not in the last
        // reply does nothing.
        val category = autocompleteData?.categories?.firstOrNull { it.name == name } ?: return
        // The category id goes to the subcatalog screen as a string.
        val item = UiSubcatalogItem(category.id.toString(), category.name, getString(R.string.search))
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(item))
    }

    private fun openProduct(product: DigineticaProduct) {
        hideKeyboard()
        // Only id and name are passed, as JSON for the product screen.
        val orderJson = Gson().toJson(UiSubcatalogOrder(id = product.id, name = product.name))
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(orderJson))
    }

    private fun loadProductsList(text: String, clearFilters: Boolean) {
        // clearFilters is true for a new query and false when only the filters change.
        searchText = text
        hideKeyboard()
        showProgressBar(true)
        presenter?.loadProductsList(text, clearFilters)
    }

    private fun showFacetValues(facet: DigineticaFacet) {
        requireView().findViewById<RecyclerView>(R.id.search_facet_values_recyclerview).apply {
            // A new FilterCategoryAdapter over the facet's values replaces the previous one.
            adapter = FilterCategoryAdapter(facet.values, facet.name)
            visible()
        }
    }

    private fun showHistory() {
        // The saved list is shown reversed; with no presenter it is empty.
        historyAdapter.updateSearchList(presenter?.getSavedList()?.reversed() ?: listOf())
        showSection(R.id.search_history_layout)
        requireView().findViewById<ImageView>(R.id.search_clear_button).gone()
    }

    // Shows one of the history, autocomplete, results and empty sections and hides the others
    private fun showSection(id: Int) {
        listOf(
            R.id.search_history_layout,
            R.id.search_autocomplete_layout,
            R.id.search_results_layout,
            R.id.search_empty_layout
        ).forEach { section ->
            requireView().findViewById<View>(section).visibility = if (section == id) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each product gets its basket row: the quantity already in the basket and whether it is
     * there. A product not in the basket starts at 0, since the adapter counts the basket tap
     * before reporting it.
     */
    private fun createProductAdapter(products: List<DigineticaProduct>): SearchProductAdapter {
        // For example, a product with 3.0 in the basket shows counter 3 and checked, and 2.5 is
        // cut to 2 by toInt.
        val basketList = products.map { product ->
            val inBasket = basketManager.getOrderById(product.id)
            BasketOrder(
                counter = inBasket?.quantity?.toInt() ?: 0,
                product = product,
                checked = inBasket != null
            )
        }.toTypedArray()

        return SearchProductAdapter(products, basketList, object : SearchProductAdapter.OnItemClickListener {
            // Plus and minus both send item.counter as the new quantity, so the adapter has
            // already changed it.
            override fun onPlusClick(item: BasketOrder) = changeQuantity(item)

            override fun onMinusClick(item: BasketOrder) = changeQuantity(item)

            override fun onBasketClick(item: BasketOrder, pos: Int) = addToBasket(item, pos)

            override fun onContClick(item: DigineticaProduct) = openProduct(item)
        })
    }

    /**
     * Adapter position of the product whose details are being fetched for the basket, or -1 when
     * none; onGetOrderDetailsSuccess refreshes that row and resets it.
     */
    private var basketPosition = -1
    /**
     * Adapter of whichever product list was built last, autocomplete or results; basket replies
     * refresh only it.
     */
    private var basketAdapter: SearchProductAdapter? = null

    private fun addToBasket(item: BasketOrder, pos: Int) {
        val product = item.product ?: return
        // A product already in the basket makes the tap a quantity change to item.counter.
        if (basketManager.isOrderExist(product.id)) {
            changeQuantity(item)
            return
        }
        // The basket needs the full product card, which the order details request brings
        basketPosition = pos
        showProgressDialog()
        presenter?.getOrderInfo(RequestOrderDetailsParams(product.id))
    }

    private fun changeQuantity(item: BasketOrder) {
        val product = item.product ?: return
        val quantity = item.counter.toDouble()
        // Products missing from basketManager are ignored. Logged-in users send the change to the
        // server and remember it until syncOrders; guests update basketManager and the cached
        // basket at once.
        val order = basketManager.getOrderById(product.id) ?: return
        if (PaperCache.instance.isAuthorization()) {
            pendingQuantity = product.id to quantity
            presenter?.changeBasketOrderQuantity(order.basketId, quantity, product.id)
        } else {
            basketManager.changeOrderQuantity(product.id, quantity)
            // onEach sets the quantity on matching entries and returns the same list, which is
            // saved back whole; e.g. counter 4 for product 17 sets 4.0 on that entry only.
            PaperCache.instance.saveBasket(PaperCache.instance.getBasket().onEach { if (it.id == product.id) it.quantity = quantity })
        }
    }

    /**
     * Stores the reply for openCategory, fills the three suggestion lists with blank entries
     * dropped, and builds a fresh product adapter so basket state is read anew.
     */
    override fun onSearchAutocompleteSuccess(sections: DigineticaData, text: String) {
        if (isViewDestroyed()) return
        autocompleteData = sections
        stsAdapter.updateSearchList(sections.sts.map { it.st }.filter { it.isNotEmpty() })
        tapsAdapter.updateSearchCategoryList(sections.taps.map { it.tap }.filter { it.isNotEmpty() })
        categoriesAdapter.updateSearchCategoryList(sections.categories.map { it.name }.filter { it.isNotEmpty() })
        val productsList = requireView().findViewById<RecyclerView>(R.id.search_products_recyclerview)
        basketAdapter = createProductAdapter(sections.products)
        productsList.adapter = basketAdapter
        showSection(R.id.search_autocomplete_layout)
    }

    override fun onLoadProductsListSuccess(sections: DigineticaData, text: String) {
        if (isViewDestroyed()) return
        // With no products the empty section replaces the results, and the count and facet list
        // keep their earlier values.
        if (sections.products.isEmpty()) {
            showEmptyFragment()
            return
        }
        // totalHits both picks the plural form and fills in the number.
        requireView().findViewById<TextView>(R.id.search_results_count).text =
            resources.getQuantityString(R.plurals.search_found_count, sections.totalHits, sections.totalHits)
        val resultsList = requireView().findViewById<RecyclerView>(R.id.search_results_recyclerview)
        basketAdapter = createProductAdapter(sections.products)
        resultsList.adapter = basketAdapter
        // The price range has its own fields, so only the other facets are listed
        facetsAdapter.updateAdapter(sections.facets.filter { it.name != "price" })
        hideEmptyFragment()
        showSection(R.id.search_results_layout)
    }

    override fun onSearchOrdersSuccess(orders: UiOrderSubcatalog, text: String) {
        if (isViewDestroyed()) return
        // Only the empty section is toggled; these orders are not listed here.
        if (orders.orders.isEmpty()) showEmptyFragment() else hideEmptyFragment()
    }

    override fun onSearchError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        showProgressBar(false)
        buildAlertMessage("", errorMessage)
    }

    override fun clearFilters() {
        if (isViewDestroyed()) return
        // Both price fields are emptied and the value list hidden, and the facet list is redrawn.
        requireView().findViewById<EditText>(R.id.search_price_from).setText("")
        requireView().findViewById<EditText>(R.id.search_price_to).setText("")
        requireView().findViewById<RecyclerView>(R.id.search_facet_values_recyclerview).gone()
        facetsAdapter.notifyDataSetChanged()
    }

    override fun clearClubCard() {}

    override fun clearAllOrders() {
        if (isViewDestroyed()) return
        basketAdapter?.notifyDataSetChanged()
    }

    override fun syncOrders() {
        // Applies the remembered quantity to basketManager and forgets it; with nothing pending it
        // does nothing.
        pendingQuantity?.let { (orderId, quantity) -> basketManager.changeOrderQuantity(orderId, quantity) }
        pendingQuantity = null
    }

    override fun <T> showError(error: Single<T>) {
        if (isViewDestroyed()) return
        // An API error also stops the progress bar before the error dialog opens.
        showProgressBar(false)
        showErrorDialog(false, error)
    }

    override fun onGetOrderDetailsError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        buildAlertMessage("", errorMessage)
    }

    override fun onGetOrderDetailsSuccess(orderDetails: OrderDetailResponse) {
        if (isViewDestroyed()) return
        val order = BasketOrderMapper.mapBasketOrder(orderDetails.oderDataResponse.data)
        // The position is read before the add and the row refreshed right after it starts, then
        // basketPosition goes back to -1 so a later details reply refreshes no row. Logged-in
        // users add through the server; guests add to the local basket and have the favorite
        // removed here.
        val position = basketPosition
        if (PaperCache.instance.isAuthorization()) {
            showProgressDialog()
            // A product put in the basket leaves the favorites
            basketFragment?.addOrderToBasket(order, RemoveFromFavoriteAction(order, this))
        } else {
            basketFragment?.addOrderToLocalBasket(order)
            favoriteManager.removeOrderFromFavorite(order.id)
        }
        if (position >= 0) basketAdapter?.updateProduct(position)
        basketPosition = -1
    }

    override fun onLoadBasketOrdersListSuccess(orders: ArrayList<UiBasketOrder>) {
        if (isViewDestroyed()) return
        // The server's list replaces basketManager's contents and the rows are redrawn.
        basketManager.clear()
        basketManager.addAllOrders(orders)
        basketAdapter?.notifyDataSetChanged()
    }

    override fun onLoadBasketOrdersListError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        buildAlertMessage("", errorMessage)
    }

    override fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int) {
        // Cleared even when the view is gone, so a failed change is never applied by a later
        // syncOrders.
        pendingQuantity = null
        if (isViewDestroyed()) return
        buildAlertMessage("", errorMessage)
    }

    override fun showEmptyFragment() {
        if (isViewDestroyed()) return
        // Showing the empty section hides history, autocomplete and results.
        showSection(R.id.search_empty_layout)
    }

    override fun hideEmptyFragment() {
        if (isViewDestroyed()) return
        // Only the empty section is hidden; the others keep their visibility.
        requireView().findViewById<View>(R.id.search_empty_layout).gone()
    }

    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        hideErrorDialog()
    }

    override fun onLoadingFinish() {
        if (isViewDestroyed()) return
        // Stops the progress bar started by initSearchText or loadProductsList.
        showProgressBar(false)
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun onDestroy() {
        // textDisposable lives with the fragment rather than the view, so it is cleared here and
        // not in presenterDetach.
        textDisposable.clear()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        hideKeyboard()
        // view can be null here, hence the safe call; an open filter panel is closed first, and
        // only a second back calls searchDismiss and leaves the screen.
        val filterLayout = view?.findViewById<View>(R.id.search_filter_layout)
        if (filterLayout != null && filterLayout.visibility == View.VISIBLE) {
            filterLayout.gone()
            return true
        }
        presenter?.searchDismiss()
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
