/*
 * Runs a live search screen. A text watcher feeds an RxJava stream that drops short input,
 * debounces it and passes the query to SearchResultsPresenter. The presenter answers through the
 * view interface with matching orders and catalog sections: orders fill a vertical list and
 * sections a flexbox list, both inside one scroll view that swaps places with an empty layout.
 * Pressing Enter or the more button stores the query in the search history and opens a fuller
 * results screen, and tapping an item opens its detail screen, all through the parent fragment's
 * router. Views are set up once in initialization; onResume subscribes to text changes and onStop
 * disposes that subscription.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_result

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.SearchOrdersAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchSectionItemAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSection
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSectionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import com.google.gson.Gson

import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single

import rx.subscriptions.CompositeSubscription

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SearchResultsFragment : BaseFragment(), BackButtonListener, SearchResultsContract.ViewInterface {

    private var basketFragment: BasketOrdersFragment<SearchResultsFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<SearchResultsFragment>? = null
    /**
     * Holds the text-change subscription made in search(). It is created only on the first
     * initialization, so search() does nothing while it is still null.
     */
    private var compositeDisposable: io.reactivex.disposables.CompositeDisposable? = null
    private var isLoading = false
    /**
     * Lateinit and assigned only on the first initialization, which is why onDestroy checks
     * isInitialized before unsubscribing.
     */
    private lateinit var subscription: CompositeSubscription

    private lateinit var searchAdapter: SearchOrdersAdapter

    private lateinit var searchSectionAdapter: SearchSectionItemAdapter

    private var presenter: SearchResultsPresenter? = null

    /**
     * Gates the search text watcher. onStop sets it to false and onResume sets it back to true, so
     * text changes while stopped neither search nor clear the lists.
     */
    private var isSearchEnable = true

    companion object {
        /**
         * Stores the query in the arguments bundle under SEARCH_TEXT; initialization reads it back
         * and, if it is non-empty, runs a search at once.
         */
        fun newInstance(search: String): SearchResultsFragment {
            Log.d("T-L.SearchFragment", "newInstance: ===== SEARCH")
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_TEXT, search)
            fragment.arguments = bundle

            return fragment
        }

        val SEARCH_TEXT = "SEARCH_TEXT"
    }

    override fun layout(): Int = R.layout.fragment_search_result


    /**
     * Stops the pull-to-refresh spinner and also turns off the pull gesture, so the spinner
     * appears only when the code sets isRefreshing itself.
     */
    internal fun disableSwipeToRefres() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =  false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled =  false
    }

    private fun hideResultButton() {
        requireView().findViewById<Button>(R.id.search_result_more_button).visibility = View.GONE
    }

    private fun initSearchComponent() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.search_result_recyclerview)
        recyclerView.setVerticalLayoutManager()
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        searchAdapter = SearchOrdersAdapter(arrayListOf()) { item ->
            hideKeyboard()
            // The tapped order is serialized to a JSON string with Gson, because the order detail
            // screen is given a string, not the object.
            val dataString = Gson().toJson(item)
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(dataString))
        }
        recyclerView.setAdapter(searchAdapter)
        // Both result lists sit inside the search_full_layout NestedScrollView, so their own
        // nested scrolling is turned off and they scroll together with it.
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun initSearchSectionComponent() {

        val layoutManager = FlexboxLayoutManager(baseContext).apply {
            setFlexDirection(0)
            setJustifyContent(0)
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.search_section_recyclerview)
        recyclerView.layoutManager = layoutManager
        searchSectionAdapter = SearchSectionItemAdapter(arrayListOf()) {item ->
            hideKeyboard()
            // Wraps the tapped section as a subcatalog item whose id is the section id as a string
            // and whose third value is the localized search label.
            val catalogName = UiSubcatalogItem(item.id.toString(), item.name, getString(R.string.search))
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(catalogName))
        }
        recyclerView.setAdapter(searchSectionAdapter)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.search_result_back_imageview).setOnClickListener { baseActivity.onBackPressed() }

        requireView().findViewById<ImageView>(R.id.search_result_scanner_imageview).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                hideKeyboard()
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
            }
        })

        requireView().findViewById<EditText>(R.id.search_result_dit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the clear icon only while the field holds text; an empty string hides it.
                if (s.toString().isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.search_result_clear_imageview).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.search_result_clear_imageview).visibility = View.VISIBLE
                }
            }
        })

        requireView().findViewById<EditText>(R.id.search_result_dit_text).setOnKeyListener(object :
            View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only ACTION_DOWN is handled, so a single Enter press, which sends both a down
                // and an up event, navigates once.
                if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        hideKeyboard()
                        val searchText =
                            requireView().findViewById<EditText>(R.id.search_result_dit_text).text.toString()
                        saveSearchText(searchText)
                        (parentFragment as RouterProvider).router.navigateTo(
                            Screens.Companion.SearchMoreResultsScreen(
                                searchText
                            )
                        )
                        // Returning true consumes the key, so the field does not also handle the
                        // Enter press.
                        return true
                    }
                }
                return false
            }
        })

        requireView().findViewById<ImageView>(R.id.search_result_clear_imageview).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // setText("") also fires the text watchers, so the clear icon hides itself. The
                // adapters are cleared and the empty layout is shown explicitly, so the screen
                // resets even while isSearchEnable is false.
                requireView().findViewById<EditText>(R.id.search_result_dit_text).setText("")
                searchAdapter.clear()
                searchSectionAdapter.clear()
                showEmptyFragment()
                hideKeyboard()
            }
        })

        requireView().findViewById<Button>(R.id.search_result_more_button).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                val searchText =
                    requireView().findViewById<EditText>(R.id.search_result_dit_text).text.toString()
                hideKeyboard()
                saveSearchText(searchText)
                (parentFragment as RouterProvider).router.navigateTo(
                    Screens.Companion.SearchMoreResultsScreen(
                        searchText
                    )
                )
            }
        })
        requireView().findViewById<Button>(R.id.catalog_button).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                (baseActivity as MainActivity).navigationByTabs(1)
            }
        })
    }

    private fun openKeyboard() {
        val imm = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED raises the soft keyboard as soon as the screen opens, without waiting for
        // the user to tap the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    // Keeps the last five searches; text already covered by a stored entry is not added again.
    private fun saveSearchText(item: String) {
        val q = PaperCache.instance.getSearchHistory()
        var is_double = false

        for (i in q) {
            // Matching is case-insensitive substring containment, and blank stored entries are
            // skipped. For example, with "cement" stored, "White Cement" counts as a duplicate and
            // is not saved.
            if (i.isNotEmpty() && item.toLowerCase().contains(i.toLowerCase())) {
                is_double = true
                break
            } else {
                continue
            }
        }

        if (!is_double && item.isNotEmpty()) {
            // With five entries stored, poll removes one first (5 to 4), and the add brings the
            // size back to five.
            if (q.size >= 5) q.poll()
            q.add(item)
        }

        // The history is written back even when nothing was added.
        PaperCache.instance.saveSearch(q)
    }

    // Emits the trimmed text once it is longer than two characters, debounced, and runs the search.
    private fun search() {
        compositeDisposable?.add(
            Observable.create(ObservableOnSubscribe<String> { subscriber ->
                val editText = requireView().findViewById<EditText>(R.id.search_result_dit_text)
                val watcher =
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {}
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                            if(isSearchEnable) {
                                val text = s.toString().trim()
                                // The length check uses the trimmed text. For example, " ab "
                                // trims to "ab" (2 characters) and resets the screen instead of
                                // searching, while "abc" is emitted.
                                if (text.length > 2) {
                                    subscriber.onNext(text)
                                } else {
                                    // This branch runs right away on the UI thread, without the
                                    // debounce: it dismisses the pending search, clears both lists
                                    // and shows the empty layout.
                                    presenter?.searchDismiss()
                                    disableSwipeToRefres()
                                    searchAdapter.clear()
                                    searchSectionAdapter.clear()
                                    showResultButton()
                                    showEmptyFragment()
                                }
                            }
                        }
                    }
                editText.addTextChangedListener(watcher)
                // When the subscription is disposed, which onStop does through clear(), this
                // cancellable removes the watcher again.
                subscriber.setCancellable { editText.removeTextChangedListener(watcher) }
            }).map { it.toLowerCase().trim() }.debounce(400, TimeUnit.MILLISECONDS)
                .filter { !it.isBlank() }
                .subscribe(Consumer<String> {
                    // Debounce emits on RxJava's computation scheduler, so the spinner is switched
                    // on through runOnUiThread. presenter.search is then called from that
                    // background thread.
                    baseActivity.runOnUiThread {
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                true
                        }
                    }
                    presenter?.search(it)
                })
        )
    }

    internal fun showResultButton() {
        requireView().findViewById<Button>(R.id.search_result_more_button).visibility = View.VISIBLE
    }

    override fun onLoadingFinish() {
        // Presenter callbacks can arrive after the view is gone, and requireView() would then
        // throw, so each callback checks isViewDestroyed first.
        if (!isViewDestroyed()) {
            isLoading = false
            disableSwipeToRefres()
            showProgressBar(false)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        // The bottom bar is shown only when the hosting activity implements
        // ActivityBottomBarInterface.
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(
            true
        )

        // All views, adapters and listeners are created only on the first initialization. Later
        // calls only reset the status bar and the bottom bar.
        if (isFirstInitialization) {
            compositeDisposable = io.reactivex.disposables.CompositeDisposable()
            subscription = CompositeSubscription()
            presenter = SearchResultsPresenter(this, stroylandApi)

            basketFragment =
                BasketOrdersFragment(WeakReference(this))
            favoriteFragment =
                FavoriteOrdersFragment(WeakReference(this))

            openKeyboard()
            // The more button stays hidden until onSearchOrdersSuccess receives a non-empty order
            // list.
            hideResultButton()
            initViews()
            initSearchSectionComponent()
            // initViews and both init components must run before any search, because the watcher
            // and the presenter callbacks use searchAdapter and searchSectionAdapter, which are
            // lateinit.
            initSearchComponent()

            val searchText = arguments?.getString(SEARCH_TEXT, "") ?: ""
            // This first search skips the debounce and the length check, and sends the text
            // without lowercasing or trimming it.
            if (searchText.isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.search_result_dit_text).setText(searchText)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =  true
                isLoading = true
                presenter?.search(searchText)
            }

            requireView().findViewById<EditText>(R.id.search_result_dit_text).requestFocus()
        }
    }

    /**
     * Returns true so the caller treats the back press as handled after the router exits this
     * screen.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this check, destroying a fragment that never reached its first initialization
        // would throw on the lateinit field.
        if (::subscription.isInitialized) {
            subscription.unsubscribe()
        }
    }

    /**
     * Search is re-enabled on every resume and search() is called again, so each resume registers
     * the text watcher again; it is removed when the subscription is disposed in onStop.
     */
    override fun onResume() {
        super.onResume()
        isSearchEnable = true
        search()
    }

    override fun onSearchCategoriesSuccess(sections: UiSearchSection?) {
        if (!isViewDestroyed()) {
            sections?.let {
                // A null section or an empty list leaves the section adapter's current items in
                // place; only the spinner is stopped.
                if (it.orders != null && it.orders.size > 0) {
                    searchSectionAdapter.updateSearchCategoryList(it.orders as ArrayList<UiSearchSectionItem>)
                }
            }
            disableSwipeToRefres()
        }
    }

    override fun onSearchError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            // Resets the loading flag and hides the progress dialog and the progress bar; the
            // error message and code are not shown here.
            hideProgressDialog()
            showProgressBar(false)
            isLoading = false
        }
    }

    override fun onSearchOrdersSuccess(orders: UiOrderSubcatalog?, text: String) {
        if (!isViewDestroyed()) {
            if (orders != null) {
                hideEmptyFragment()

                // An empty order list hides the more button and clears the previous items while
                // leaving the results layout visible; a null result also clears the adapter.
                if (orders.orders != null && orders.orders.size > 0) {
                    searchAdapter.updateOrderListItems(orders.orders as ArrayList<UiSubcatalogOrder>)
                    showResultButton()
                } else {
                    hideResultButton()
                    searchAdapter.clear()
                }
            } else {
                hideResultButton()
                searchAdapter.clear()
            }
            disableSwipeToRefres()
        }
    }

    override fun onStop() {
        super.onStop()
        isSearchEnable = false
        // clear() disposes the text subscription but leaves the container usable, so the next
        // onResume can add a new one.
        compositeDisposable?.clear()
    }

    override fun presenterDetach() {
        // Delegates to the presenter; nothing happens if no presenter was created.
        presenter?.detachView()
    }


    /**
     * The mirror of hideEmptyFragment: it hides the results scroll view and shows the empty layout
     * together with the catalog button. It also resets the loading flag and hides the progress
     * dialog.
     */
    override fun showEmptyFragment() {
        if (!isViewDestroyed()) {
            isLoading = false
            hideProgressDialog()
            requireView().findViewById<NestedScrollView>(R.id.search_full_layout).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.search_empty_layout).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.catalog_button).visibility = View.VISIBLE
        }
    }

    override fun hideEmptyFragment() {
        if (!isViewDestroyed()) {
            requireView().findViewById<NestedScrollView>(R.id.search_full_layout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.search_empty_layout).visibility = View.GONE
            requireView().findViewById<Button>(R.id.catalog_button).visibility = View.GONE
        }
    }

    override fun <T> showError(request: Single<T>?) {
        // A null request is ignored; otherwise the request is handed to the base error dialog.
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }
}
