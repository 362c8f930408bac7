/*
 * Shows the saved search history and a list of suggested categories, and sends taps to the query,
 * scanner or subcatalog screens through the parent fragment's router. On the first initialization
 * it reads the history queue from PaperCache and builds the history adapter, then either fills it
 * or switches to the empty layout. onResume reads the cache again, so history saved while another
 * screen was shown appears on return. The clear-history dialog empties both the adapter and the
 * cached queue, then shows the empty layout. Every navigation casts parentFragment to
 * RouterProvider, so the fragment must be hosted by a fragment that implements it.
 */
package com.tallebex.stroyland.android.ui.fragments.search

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.MaybeSearchVerticalAdapter
import com.tallebex.stroyland.android.ui.adapters.SearchAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog
import java.util.ArrayDeque
import java.util.Queue

class SearchFragment : BaseFragment(), BackButtonListener {

    companion object {
        fun newInstance() = SearchFragment()
    }

    private lateinit var searchAdapter: SearchAdapter
    private lateinit var maybeSearchAdapter: MaybeSearchVerticalAdapter

    /**
     * The status bar and bottom bar are set on every view setup, but listeners and adapters are
     * only created when isFirstInitialization is true.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        if (isFirstInitialization) {
            // setup click listeners
            requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
                baseActivity.onBackPressed()
            }
            // Tapping the search field does not start editing here. It logs an analytics event and
            // opens the query screen with an empty query.
            requireView().findViewById<EditText>(R.id.searchEditText).setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    analyticsManager.sendEvent(AppConstants.AnalyticsEvent.SearchBarIsSelected)
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchQueryScreen(""))
                }
            })
            requireView().findViewById<ImageView>(R.id.searchIcon)
                .setOnClickListener(NoOpClickListener)
            // This button opens the clear-history confirmation, whatever its id says.
            // getSearchResult hides it whenever the history is empty.
            requireView().findViewById<Button>(R.id.aboutMarketButton).setOnClickListener {
                showClearHistoryDialog()
            }

            requireView().findViewById<ImageView>(R.id.scannerButton).setOnClickListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
            }


            // The history is loaded once and passed to both calls below. The order matters because
            // getSearchResult uses searchAdapter, which initSearchComponents assigns.
            val savedSearchQueue = PaperCache.instance.getSearchHistory()

            // Search. init components and check it is empty
            initSearchComponents(savedSearchQueue)
            getSearchResult(savedSearchQueue)

            // Maybe search. init secondary components
            initMaybeSearchComponents()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_search
    }

    /**
     * Reloads the history from the cache on every resume, so entries saved by the query screen are
     * listed when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        if (searchAdapter != null) {
            getSearchResult(PaperCache.instance.getSearchHistory())
        }
    }

    /**
     * Brings the history UI in line with the given queue. An empty queue hides the clear button,
     * shows the empty layout and clears the adapter. Otherwise it shows the list layout and
     * replaces the adapter's items. Example: if the adapter holds "x" and the queue holds "a","b",
     * the adapter ends with exactly "a","b" in the queue's iteration order.
     */
    private fun getSearchResult(searchList: Queue<String>) {
        if (searchList.size == 0) {
            requireView().findViewById<Button>(R.id.aboutMarketButton).visibility = View.GONE
            showEmptyFragment()
            searchAdapter.clear()
        } else {
            requireView().findViewById<Button>(R.id.aboutMarketButton).visibility =
                View.VISIBLE
            hideEmptyFragment()
            val list = mutableListOf<String>()
            searchList.forEach {
                list.addAll(listOf(it))
            }
            val result = list
            searchAdapter.clear()
            searchAdapter.addAll(result)
        }
    }

    /**
     * Returns early once the view is destroyed, because requireView would throw. Otherwise it
     * dismisses any progress dialog and swaps the full layout for the empty one.
     */
    fun showEmptyFragment() {
        if (isViewDestroyed()) return
        hideProgressDialog()
        requireView().findViewById<LinearLayout>(R.id.fullSearchLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.searchEmptyLayout).visibility = View.VISIBLE
    }

    /**
     * The reverse of showEmptyFragment, except that it leaves the progress dialog alone.
     */
    fun hideEmptyFragment() {
        if (isViewDestroyed()) return
        requireView().findViewById<LinearLayout>(R.id.fullSearchLayout).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.searchEmptyLayout).visibility = View.GONE
    }

    /**
     * Builds the history RecyclerView with an adapter seeded from a list copy of the queue.
     * Tapping an entry opens the query screen with that entry's text.
     */
    private fun initSearchComponents(searchList: Queue<String>) {
        val list = mutableListOf<String>()
        searchList.forEach {
            list.addAll(listOf(it))
        }
        val result = list

        val historyRecycler =
            requireView().findViewById<RecyclerView>(R.id.searchHistoryRecyclerview)
        historyRecycler.setVerticalLayoutManager()
        searchAdapter = SearchAdapter(result) {
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchQueryScreen(it))
        }
        historyRecycler.adapter = searchAdapter
        historyRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Suggested categories come from PaperCache. When the result is null or empty, only the title
     * is hidden and maybeSearchAdapter is never assigned.
     */
    private fun initMaybeSearchComponents() {
        val maybeSearchList: ArrayList<UiCategory>? = PaperCache.instance.getCategories()
        if (maybeSearchList != null && maybeSearchList.size > 0) {
            requireView().findViewById<TextView>(R.id.searchMaybeTitle).visibility = View.VISIBLE
            val maybeRecycler =
                requireView().findViewById<RecyclerView>(R.id.searchMaybeRecyclerview)
            maybeRecycler.setVerticalLayoutManager()
            maybeSearchAdapter = MaybeSearchVerticalAdapter(maybeSearchList) {
                // The tapped category's id and name become a subcatalog item, with the localized
                // search string as its third argument.
                val subcatalogItem = UiSubcatalogItem(it.id, it.name, getString(R.string.search))
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(subcatalogItem))
            }
            maybeRecycler.adapter = maybeSearchAdapter
            maybeRecycler.isNestedScrollingEnabled = false
        } else {
            requireView().findViewById<TextView>(R.id.searchMaybeTitle).visibility = View.GONE
        }
    }

    /**
     * Clear is wired to the negative button and cancel to the positive one.
     */
    private fun showClearHistoryDialog() {
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(true)
            setIconResId(R.drawable.ic_loupe)
            setMessageResId(R.string.clear_search_history_question)
            setNegativeButton(R.string.clear) {
                // Clearing dismisses the dialog first, then empties the adapter. It then
                // overwrites the cached history with an empty ArrayDeque, so the onResume reload
                // also finds nothing.
                it.dismiss()
                searchAdapter.clear()
                PaperCache.instance.saveSearch(ArrayDeque())
                showEmptyFragment()
            }
            setPositiveButton(R.string.cancel, DismissDialogAction)
        }.show()
    }

    /**
     * Always consumes the back press by exiting through the parent's router, so the default back
     * handling does not run for this screen.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
