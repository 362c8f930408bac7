/*
 * Shows one order's details: the order arrives as a JSON string argument, is parsed with Gson, and
 * its id goes through OrderInfoFragmentPresenter to request the full details. The presenter
 * answers through the contract callbacks. On success, OrderInfoAdapter fills the tabbed
 * CustomViewPager and the share link is built; on error, the progress bar is hidden and an alert
 * is shown. The toolbar buttons and the public open and navigate methods either switch the pager
 * page or push a screen on the parent fragment's router. Setup needs a fixed order: parse the
 * arguments, create the presenter, then request the details.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderDetailResponse
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.view_pager.OrderInfoAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsParams
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.paper.PaperCache

import io.reactivex.Single

import java.lang.reflect.Type

class OrderInfoFragment : BaseFragment(), BackButtonListener, OrderInfoFragmentContract.ViewInterface {

    /**
     * Created only on first initialization; until then every presenter?. call is silently skipped.
     */
    private var presenter: OrderInfoFragmentPresenter? = null
    /**
     * Stays null when the ORDER argument is empty, in which case the detail request uses id -1 and
     * the feedback and question screens are not opened.
     */
    private var order : UiSubcatalogOrder? = null
    private var isRoot = false
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    /**
     * Empty until details arrive with a non-empty link, and shareOrder does nothing while it is
     * empty.
     */
    private var orderLink = ""
    /**
     * Set only by openImageViewerScreen but readable from outside, so other code can get the view
     * the image viewer was opened from.
     */
    var transitionView: View? = null
        private set

    override fun layout(): Int {
        return R.layout.fragment_order_info
    }

    /**
     * Status bar and bottom bar setup run on every call; the toolbar, presenter and detail request
     * are set up only when isFirstInitialization is true.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }

        if (isFirstInitialization) {
            // A missing argument becomes an empty string, which skips parsing and leaves order
            // null.
            val order = arguments?.getString(ORDER) ?: ""

            if(order.isNotEmpty()){
                // The TypeToken subclass carries the full UiSubcatalogOrder type for Gson to
                // build.
                val listOrderToken: Type = OrderInfoFragmentOrderTypeToken().type
                this.order = Gson().fromJson(order, listOrderToken)
            }

            isRoot = arguments?.getBoolean(IS_ROOT) ?: false

            // toolBarBtnHolder is lateinit and assigned only here, so using it before first
            // initialization throws.
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            if (this.order != null) {
                // The title is set only for a non-empty name; otherwise the holder keeps whatever
                // title it already shows.
                if (!this.order!!.name.isNullOrEmpty()){
                    toolBarBtnHolder.setTitle(this.order?.name ?: "")
                }
            }
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }
            toolBarBtnHolder.setSearchButtonVisibility(true)
            // Like every router navigation here, this casts parentFragment to RouterProvider and
            // throws ClassCastException if the parent is not one.
            toolBarBtnHolder.setSearchListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }
            toolBarBtnHolder.setShareButtonVisibility(true)
            toolBarBtnHolder.setShareListener {
                shareOrder()
            }

            requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager).clearDisappearingChildren()
            // Must come before getOrderDetails, which calls through presenter?. and would
            // otherwise send nothing.
            presenter = OrderInfoFragmentPresenter(this, stroylandApi)
            getOrderDetails()
        }
    }

    private fun getOrderDetails() {
        // With no parsed order, the request is built with id -1.
        presenter?.getOrderInfo(RequestOrderDetailsParams(order?.id ?: -1))
    }

    /**
     * Runs from the success callback: it shows the tab divider, builds the share link, installs
     * the adapter, binds the tabs and hides both progress indicators.
     */
    private fun initViewPager(data: OrderData) {
        requireView().findViewById<View>(R.id.tabs_divider).visibility = View.VISIBLE

        if (data.link.isNullOrEmpty().not()) {
            // The relative link is appended to the base URL held in PaperCache; an empty link
            // leaves orderLink unchanged.
            orderLink = PaperCache.instance.getUrl() + data.link
        }

        // The trailing lambda lets the adapter read the pager's current page when needed, falling
        // back to 0 if the pager is not found.
        requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager).adapter = OrderInfoAdapter(
                baseContext,
                childFragmentManager,
                requireView().findViewById(R.id.order_info_view_pager),
                order, data, isRoot
        ) {
            requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager)?.currentItem ?: 0
        }
        // setupWithViewPager builds the tabs from the adapter's pages, so it has to follow the
        // adapter assignment.
        requireView().findViewById<TabLayout>(R.id.order_info_tabs)
                .setupWithViewPager(requireView().findViewById(R.id.order_info_view_pager))

        // The listener removes itself on the first global layout pass, so it fires once; view?
        // avoids a crash if the view is already gone.
        requireView().findViewById<TabLayout>(R.id.order_info_tabs).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view?.findViewById<TabLayout>(R.id.order_info_tabs)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })

        requireView().findViewById<ProgressBar>(R.id.order_detail_progress_bar).visibility = View.GONE

        hideProgressDialog()
    }

    private fun shareOrder() {
        // Sharing is a no-op until the details have supplied a link.
        if (orderLink.isEmpty()) {
            return
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, orderLink)
        // The chooser lets the user pick which app receives the plain-text link.
        startActivity(Intent.createChooser(intent, "Share link using"))
    }

    /**
     * Switches the pager to index 2 instead of navigating to a new screen.
     */
    fun openMarketScreen() {
        requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager)
                ?.setCurrentItem(2)
    }

    fun openInStockScreen() {
        requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager)
                ?.setCurrentItem(2)
    }

    fun openWebViewScreen(name: String, link: String) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.WebScreen(name, link))
    }

    fun navigateToMarketInfoScreen(marketId: Int) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.AboutMarketIdScreen(context, marketId))
    }

    fun openOrdersCatalogScreen(category: UiSubcatalogItem) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(category))
    }

    /**
     * Casts the activity to MainActivity and switches its tab by index; it throws if the host
     * activity is a different class.
     */
    fun openBasketScreen() {
        (baseActivity as MainActivity).navigationByTabs(2)
    }

    fun openReviewsScreen() {
        requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager)
                ?.setCurrentItem(4)
    }

    fun openRecomendationScreen() {
        requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager)
                ?.setCurrentItem(3)
    }

    /**
     * Does nothing without a parsed order; the id is passed as a string.
     */
    fun openNewFeedbackScreen() {
        order?.let {
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.FeedbackScreen(it.id.toString()))
        }
    }

    fun openOrderInfoFragment(dataString: String) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(dataString))
    }

    fun openDeliveryMapScreen() {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.AddAddressScreen(context))
    }

    /**
     * The view is stored before navigating so it is available while the viewer is shown.
     */
    fun openImageViewerScreen(imageList: ArrayList<String>, position: Int, view: View?) {
        this.transitionView = view
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ImageViewerScreen(imageList, position))
    }

    fun openNewQuestionScreen() {
        order?.let {
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.QuestionScreen(it.id.toString(), "product"))
        }
    }

    fun openChooseLocationScreen() {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ChooseLocationScreen())
    }

    /**
     * Always leaves through the parent's router and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    companion object {
        const val ORDER = "ORDER"
        const val IS_ROOT = "IS_ROOT"
        /**
         * The name argument is stored under ORDER and parsed by initialization as order JSON;
         * isRoot defaults to false and is passed on to the adapter.
         */
        fun newInstance(name : String, isRoot : Boolean = false): OrderInfoFragment {
            val args = Bundle()
            args.putString(ORDER, name)
            args.putBoolean(IS_ROOT, isRoot)
            val fragment = OrderInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The error dialog is shown only while the view exists and a request was supplied.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            if (request != null) {
                showErrorDialog(false, request)
            }
        }
    }

    /**
     * Responses that arrive after the view is destroyed are dropped, so late results never touch
     * views.
     */
    override fun onGetOrderDetailsSuccess(orderDetails: OrderDetailResponse) {
        if (!isViewDestroyed()) {
            initViewPager(orderDetails.oderDataResponse.data)
        }
    }

    /**
     * Hides the progress bar and shows the message in an alert with an empty title.
     */
    override fun onGetOrderDetailsError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.order_detail_progress_bar).visibility = View.GONE
            buildAlertMessage("", errorMessage)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

}
