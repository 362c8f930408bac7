/*
 * Shows a vertical list of markets inside a parent MarketFragment, which supplies the navigation
 * and location actions, and feeds presenter results into that list. On first initialization it
 * creates the presenter and, only if markets was set beforehand, builds the adapter and fills it
 * with those markets. Later, a non-empty list from the presenter is passed to the same adapter.
 * Progress, error and success callbacks do nothing once the view is destroyed.
 */
package com.tallebex.stroyland.android.ui.fragments.market.list

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.MarketAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragment
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single
import kotlinx.android.synthetic.main.fragment_markets_list.view.*

class MarketListFragment : BaseFragment(), BackButtonListener, MarketListFragmentContract.ViewInterface {

    override fun layout() = R.layout.fragment_markets_list

    private var presenter: MarketListFragmentPresenter? = null
    private lateinit var marketAdapter: MarketAdapter

    // Must be assigned before the first initialization; if it is null then, no adapter is created
    // and marketAdapter stays uninitialized.
    var markets: ArrayList<UiMarket>? = null

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // The presenter and list are built only on the first initialization; later calls keep the
        // existing ones.
        if (isFirstInitialization) {
            presenter = MarketListFragmentPresenter(this, stroylandApi)
            initMarketsComponent()
        }
    }

    private fun initMarketsComponent() {
        // A null cached name becomes an empty base URL for the adapter.
        val baseUrl = PaperCache.instance.getName()
        markets?.let {
            val marketsList = view!!.markets_recyclerview
            marketsList.setVerticalLayoutManager()

            // The adapter starts empty. The first callback opens the about-market screen for the
            // clicked item together with the parent's user location, and the second opens the
            // location screen. Both cast parentFragment to MarketFragment, so this fragment must
            // be hosted by one.
            marketAdapter = MarketAdapter(ArrayList(), baseUrl ?: "", {
                (parentFragment as MarketFragment).navigateToAboutMarketScreen(it, (parentFragment as MarketFragment).getUserLocation())
            }, {
                (parentFragment as MarketFragment).openLocationScreen()
            })

            marketsList.adapter = marketAdapter
            // Fills the list with the markets preset before initialization.
            marketAdapter.updateMarketListItems(it)
        }
    }

    override fun hideProgressDialog() {
        // Runs BaseFragment's version first, then hides this layout's own progress bar.
        super<BaseFragment>.hideProgressDialog()
        if (!isViewDestroyed()) {
            val mProgressBar = view!!.progress_bar
            mProgressBar.visibility = View.GONE
        }
    }

    override fun <T> showError(request: Single<T>?) {
        // A null request gives the dialog nothing to work with, so no dialog is shown.
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    // Returns true so the back press counts as handled after the parent's router goes back.
    override fun onBackPressed() = run {
        (parentFragment as RouterProvider).router.back()
        true
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun onGetMarketsSuccess(markets: ArrayList<UiMarket>) {
        if (!isViewDestroyed()) {
            // An empty result leaves the items already shown in place.
            if (markets.size > 0) {
                marketAdapter.updateMarketListItems(markets)
            }
        }
    }

    override fun onLoadMarketListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            // The alert has an empty title and shows only the message.
            buildAlertMessage("", errorMessage)
        }
    }

    private fun loadData() {
        presenter?.loadMarketList()
    }

    companion object {
        fun newInstance(): MarketListFragment {
            return MarketListFragment()
        }
    }

}
