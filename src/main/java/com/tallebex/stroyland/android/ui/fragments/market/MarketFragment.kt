/*
 * Shows the markets as a tabbed pager, filled from a list that the presenter fetches on first
 * initialization. The fragment sets up the toolbar, creates MarketFragmentPresenter and shows a
 * progress dialog. The presenter then calls back either onGetMarketsSuccess, which reveals the
 * layout and builds the pager, or the error callbacks, which hide the progress bar and show a
 * dialog. The pager adapter hands back a callback that is stored and run when a location request
 * returns OK. Navigation goes through the parent fragment as a RouterProvider, and a user location
 * is kept here for the pages to set and read.
 */
package com.tallebex.stroyland.android.ui.fragments.market

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.google.android.material.tabs.TabLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.view_pager.MarkersPagerAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentContract
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.CustomViewPager

import io.reactivex.Single

class MarketFragment : BaseFragment(), BackButtonListener, MarketListFragmentContract.ViewInterface {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private var presenter: MarketFragmentPresenter? = null
    /**
     * Callback supplied by the pager adapter. It starts as NoOpAction, so a location result that
     * arrives before the pager exists does nothing.
     */
    private var isResultSuccess: () -> Unit = NoOpAction

    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    override fun layout(): Int = R.layout.fragment_markets


    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        // Toolbar setup and the market load run only on the first initialization, so later
        // initializations neither rebuild the toolbar nor refetch the list.
        if (isFirstInitialization) {
            val toolBar = requireView().findViewById<View>(R.id.toolbar)
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(toolBar).apply {
                setTopMarginVisibility(true)
            }

            toolBarBtnHolder.setTitle(getString(R.string.markets))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }
            toolBarBtnHolder.setSearchButtonVisibility(true)
            // Search, back and the other navigation methods cast parentFragment to RouterProvider,
            // so hosting this fragment under any other parent throws ClassCastException.
            toolBarBtnHolder.setSearchListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }

            // The presenter must exist before loadMarketList, because that method uses presenter?.
            // and would silently skip the request if the presenter were null.
            presenter = MarketFragmentPresenter(this, stroylandApi)
            loadMarketList()
        }
    }

    private fun initViewPager(markets: ArrayList<UiMarket>?) {
        // The adapter gets the pager view itself, a lambda that reads the pager's current item,
        // and a setter through which it replaces isResultSuccess.
        requireView().findViewById<CustomViewPager>(R.id.markets_view_pager).adapter = MarkersPagerAdapter(baseContext, childFragmentManager, requireView().findViewById(R.id.markets_view_pager),
                markets = markets,
                isResultSuccess = {
                    isResultSuccess = it
                }
                ,
                onGettingCurrentItem = {
                    requireView().findViewById<CustomViewPager>(R.id.markets_view_pager).currentItem
                })
        // The tabs are bound only after the adapter is set, so they are built from that adapter's
        // pages.
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.markets_view_pager))
    }

    private fun loadMarketList() {
        showProgressDialog()
        presenter?.loadMarketList()
    }

    /**
     * The progress dialog is not hidden here, because the presenter calls hideProgressDialog right
     * after this callback.
     */
    override fun onGetMarketsSuccess(markets: ArrayList<UiMarket>) {
        // Presenter callbacks can arrive after the view is gone, and the early return keeps
        // requireView from throwing IllegalStateException.
        if (isViewDestroyed())
            return
        requireView().findViewById<LinearLayout>(R.id.markets_main_layout).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.markets_progress_bar).visibility = View.GONE
        initViewPager(markets)
    }

    override fun onLoadMarketListError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed())
            return
        hideProgressDialog()
        requireView().findViewById<ProgressBar>(R.id.markets_progress_bar).visibility = View.GONE
        // The alert has an empty title and shows only the server's message.
        buildAlertMessage("", errorMessage)
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        // Returning true marks back as handled once the router has left this screen.
        return true
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun <T> showError(request: Single<T>?) {
        if (isViewDestroyed())
            return
        requireView().findViewById<ProgressBar>(R.id.markets_progress_bar).visibility = View.GONE
        // An error dialog appears only when a failed request is passed; a null request just hides
        // the progress bar.
        request?.let { showErrorDialog(false, request) }
    }

    override fun hideErrorFragment() {
        if (isViewDestroyed())
            return
        requireView().findViewById<ProgressBar>(R.id.markets_progress_bar).visibility = View.GONE
        hideErrorDialog()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a REQUEST_LOCATION result with RESULT_OK runs the stored callback; a cancelled or
        // other result is ignored.
        if (requestCode == MarketMapFragment.REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            isResultSuccess()
        }
    }

    /**
     * Stays null until setUserLocation is called, and that null is passed on to AboutMarketScreen.
     */
    private var userLocation: Location? = null

    fun getUserLocation(): Location? = userLocation

    fun openLocationScreen() {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ChooseLocationScreen())
    }

    fun setUserLocation(location: Location) {
        userLocation = location
    }

    fun navigateToAboutMarketScreen(market: UiMarket, userLocation: Location?) {
        (parentFragment as RouterProvider).router.navigateTo(
                Screens.Companion.AboutMarketScreen(context, market, userLocation))
    }

    companion object {
        fun newInstance() = MarketFragment()
    }
}
