/*
 * Shows one action's detail screen. initialization builds the two lists, the helper fragments and
 * the store-state subscriptions once, then asks the presenter for the action. The success callback
 * then fills the header, image, HTML description, collapsible conditions text, product list and
 * section grid. Product rows send basket, compare and favorite taps either to the server through
 * the helper fragments, when PaperCache reports authorization, or to local storage. The basket,
 * compare and favorite managers push JSON id lists that the adapter uses to redraw row icons.
 * Callbacks that touch views first check isViewDestroyed, because results can arrive after the
 * view is gone.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ActionOrdersAdapter
import com.tallebex.stroyland.android.ui.adapters.CategoriesTwoLineAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiActionDetailItem
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.GridEdgeSpacingDecoration
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import java.lang.ref.WeakReference
import java.util.Locale

import rx.subscriptions.CompositeSubscription

/**
 * Implements the presenter's view interface. The presenter created in initialization calls back
 * into onGetActionDetailSuccess, onLoadActionDetailError and showError.
 */
class ActionDetailFragment : BaseFragment(), BackButtonListener, ActionDetailFragmentContract.ViewInterface {

    /**
     * Helpers for server and local compare, basket and favorite changes. Each is given only a weak
     * reference to this fragment and stays null until the first initialization.
     */
    private var compareFragment: CompareOrderFragment<ActionDetailFragment>? = null
    private var basketFragment: BasketOrdersFragment<ActionDetailFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<ActionDetailFragment>? = null

    /**
     * Assigned in initViews, so it exists only after a successful load.
     */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private lateinit var actionOrderAdapter: ActionOrdersAdapter
    private lateinit var sectionsAdapter: CategoriesTwoLineAdapter
    /**
     * Created on first initialization and unsubscribed in onDestroy. The isInitialized check there
     * covers a fragment destroyed before it was created.
     */
    private lateinit var subscription: CompositeSubscription
    private var presenter: ActionDetailFragmentPresenter? = null
    /**
     * Resources forced to the Russian locale and handed to the product adapter.
     */
    private var localResources: Resources? = null

    override fun layout(): Int {
        return R.layout.fragment_action_detail
    }

    /**
     * Everything except the status bar call runs only on the first initialization. Later calls
     * reuse the adapters, subscriptions and presenter already built.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // make the status bar transparent
        baseActivity.setTransparentStatusBar(false, true)

        if (isFirstInitialization) {
            arguments!!.getString(KEY_ACTION_NAME, getString(R.string.deferred_actions_title))
            subscription = CompositeSubscription()
            compareFragment = CompareOrderFragment(WeakReference(this))
            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment(WeakReference(this))
            localResources = getLocalResources()
            presenter = ActionDetailFragmentPresenter(this, stroylandApi)
            // init arguments
            val actionId = arguments!!.getInt(KEY_ACTION_ID, 0)
            // init components
            requireView().findViewById<Button>(R.id.forward_button).setOnClickListener(object: ThrottledClickListener() {
                // Switches the main activity to tab index 1. The button is made visible only after
                // the load either succeeds or fails.
                override fun performClick(v: View) {
                    (baseActivity as MainActivity).navigationByTabs(1)
                }
            })
            initSectionsComponent()
            initSubscriptionComponents()
            initCatalogComponent()
            // Data is requested last, after both adapters exist, because the success callback
            // fills them.
            loadData(actionId)
        }
    }

    /**
     * Parses HTML to styled text, using FROM_HTML_MODE_LEGACY on Android N and newer and the
     * single-argument form below it.
     */
    private fun fromHtml(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    /**
     * Builds a separate Resources from the app assets, the default display's metrics and a copy of
     * the current configuration with the locale set to Russian. The fragment's own resources are
     * left unchanged.
     */
    private fun getLocalResources(): Resources {
        //конфигурация ресурсов для приложения
        val res = resources
        //получение класс для задания конфигурации
        val conf = android.content.res.Configuration(res.configuration)
        //параметры языка
        conf.locale = Locale("ru")
        val dm = DisplayMetrics()
        baseActivity.windowManager.defaultDisplay.getMetrics(dm)
        val resDA = Resources(baseActivity.assets, dm, conf)

        return resDA
    }

    private fun initCatalogComponent() {
        // costants
        val imageMaxWidth = (DisplayUtils.instance.getScreenWidth(baseActivity) * 0.28).toInt()
        // The list starts empty and onGetActionDetailSuccess fills it. The three id lists seed
        // which rows show as in basket, compared or favorite.
        val ordersList = arrayListOf<UiSubcatalogOrder>()
        val idsOrderedItems = basketManager.getIdsOrders()
        val idsCompareItems = compareManager.getCompareOrders().toList()
        val idsFavoritesItems = favoriteManager.getOrdersId()
        // init recycle view
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).setVerticalLayoutManager()
        (requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Callbacks, in order: one with an empty body, open details, basket, compare and favorite.
        // Each receives the tapped product.
        actionOrderAdapter = ActionOrdersAdapter(
            ordersList,
            idsOrderedItems.toMutableList(),
            idsCompareItems.toMutableList(),
            idsFavoritesItems.toMutableList(),
            imageMaxWidth,
            {

            },
            {
                // open details
                val orderDetail = Gson().toJson(it)
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(orderDetail))
            },
            {
                // Only in-stock items can be added; others get an alert instead.
                if (it.instock) {
                    val order = BasketOrderMapper.mapSubCatalogOrder(it)
                    // Authorized users go through the server with the progress dialog shown, while
                    // guests write to local storage. A null mapping result skips the add in both
                    // branches.
                    if (PaperCache.instance.isAuthorization()) {
                        // add ordered item to server
                        showProgressDialog()
                        order?.let {
                            basketFragment?.addOrderToBasket(order)
                        }
                    } else {
                        // add ordered item to local basket
                        order?.let {
                            basketFragment?.addOrderToLocalBasket(it)
                            // also remove products from favorite
                            favoriteFragment?.removeOrderLocal(it)
                        }
                    }
                } else {
                    // order is not available
                    var title = ""
                    var message = getString(R.string.order_detail_not_available)
                    buildAlertMessage(title, message)
                }
            },
            {
                val order = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    // add compare item to server
                    showProgressDialog()
                    order?.let {
                        compareFragment?.addOrderToCompare(order.id)
                    }
                } else {
                    // add compare item to local compare
                    if (compareManager.isAvailableAddOrder()) {
                        order?.let {
                            // add product
                            compareFragment?.addOrderLocal(order.id)
                        }
                    } else {
                        // too much products
                        var title = ""
                        var message = getString(R.string.error_compare_label_text)
                        buildAlertMessage(title, message, EmptyAction)
                    }
                }
            },
            {
                val order = BasketOrderMapper.mapSubCatalogOrder(it)
                if (PaperCache.instance.isAuthorization()) {
                    // add favorite item to server
                    showProgressDialog()
                    order?.let {
                        favoriteFragment?.addOrderToFavorite(order)
                    }
                } else {
                    // add favorite item to local favorites
                    order?.let {
                        // add order to favorite
                        favoriteFragment?.addOrderLocal(order)
                        // also delete order from local basket
                        basketFragment?.removeOrderFromLocalBasket(order)
                    }
                }
            },
            localResources
        )
        // set adapter
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).adapter = actionOrderAdapter
        // disable scroll overlapping
        requireView().findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview).isNestedScrollingEnabled = false
    }

    private fun initSectionsComponent() {
        // init recycle view
        requireView().findViewById<RecyclerView>(R.id.categories_recyclerview).layoutManager = GridLayoutManager(baseContext, 2)
        // Two-column grid with 9 dp spacing.
        requireView().findViewById<RecyclerView>(R.id.categories_recyclerview).addItemDecoration(GridEdgeSpacingDecoration(2, DisplayUtils.instance.dpToPx(9), true))
        val sections = arrayListOf<UiCategory>()
        // init adapter
        sectionsAdapter =
            CategoriesTwoLineAdapter(sections, {
                // open catalog data
                var catalog = UiSubcatalogItem(it.id, it.name)
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(catalog))
            })
        // set adapter
        requireView().findViewById<RecyclerView>(R.id.categories_recyclerview).adapter = sectionsAdapter
        // disable scroll overlapping
        requireView().findViewById<RecyclerView>(R.id.categories_recyclerview).isNestedScrollingEnabled = false
    }

    /**
     * Each manager emits a JSON string of product ids, which the mapper passes through unchanged
     * and which is then parsed into a list. A non-empty list updates the matching icons and an
     * empty one clears them all. Stream errors go to handlers that ignore them.
     */
    private fun initSubscriptionComponents() {
        // subscribe to changes
        subscription.add(baseActivity.basketManager.getBasketChangeListener()
            .map(BasketChangeMapper)
            .subscribe({
                // Example: the string [12,40] yields ids 12 and 40 for the basket icons.
                val idsList: List<Int> = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type)
                if (idsList.size > 0) {
                    actionOrderAdapter.updateBasketImage(idsList)
                } else {
                    // clear basket state
                    actionOrderAdapter.clearAllBasketItems()
                }
            },  BasketChangeErrorHandler)
        )

        subscription.add(compareManager.getCompareChangeListener()
            .map(CompareChangeMapper)
            .subscribe({
                val idsList: List<Int> = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type)
                if (idsList.size > 0) {
                    actionOrderAdapter.updateCompareImage(idsList)
                } else {
                    // clear compare state
                    actionOrderAdapter.clearAllCompareItems()
                }
            }, CompareChangeErrorHandler)
        )

        subscription.add(favoriteManager.getFavoriteChangeListener()
            .map(FavoriteChangeMapper)
            .subscribe({
                val idsList: List<Int> = Gson().fromJson(it, object : TypeToken<List<Int>>() {}.type)
                if (idsList.size > 0) {
                    actionOrderAdapter.updateFavoriteImage(idsList)
                } else {
                    // clear favorite state
                    actionOrderAdapter.clearAllFavoriteItems()
                }
            }, FavoriteChangeErrorHandler)
        )
    }

    /**
     * Called from the success callback. It reveals the main layout, sets up the toolbar, and shows
     * or hides each optional card depending on whether its content is empty. Finally it hides the
     * progress indicators.
     */
    private fun initViews(actionDetail: UiActionDetailItem) {
        requireView().findViewById<NestedScrollView>(R.id.main_layout).visibility = View.VISIBLE
        // init title name
        requireView().findViewById<TextView>(R.id.action_detail_title).text = actionDetail.name
        // init toolbar
        toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById<View>(R.id.toolbar))
        toolBarBtnHolder.setTopMarginVisibility(true)
        toolBarBtnHolder.setTitle(actionDetail.name)
        toolBarBtnHolder.setLeftButtonEnable()
        toolBarBtnHolder.setLeftListener {
            baseActivity.onBackPressed()
        }
        // init search
        toolBarBtnHolder.setSearchButtonVisibility(true)
        toolBarBtnHolder.setSearchListener{
            // open search screen
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
        }
        // init scaner
        toolBarBtnHolder.setScanerButtonVisibility(true)
        toolBarBtnHolder.setScanerListener {
            // open scanner screen
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
        }

        // The image card is shown only for a non-empty picture path, which loadImg appends to the
        // base URL.
        if (!actionDetail.picture.isNullOrEmpty()) {
            requireView().findViewById<CardView>(R.id.action_detail_image_layout).visibility = View.VISIBLE
            // load image
            loadImg(
                requireView().findViewById<ImageView>(R.id.action_detail_image),
                baseContext,
                actionDetail.picture
            )
        } else {
            requireView().findViewById<CardView>(R.id.action_detail_image_layout).visibility = View.GONE
        }

        if (!actionDetail.detailText.isNullOrEmpty()) {
            // make visible description layout
            requireView().findViewById<CardView>(R.id.description_layout).visibility = View.VISIBLE
            // load html
            requireView().findViewById<WebView>(R.id.action_description_webview).loadDataWithBaseURL(null, actionDetail.detailText, "text/html", "utf-8", null)
            // enable javaScript
            requireView().findViewById<WebView>(R.id.action_description_webview).settings.javaScriptEnabled = true
        } else {
            // hide description layout
            requireView().findViewById<CardView>(R.id.description_layout).visibility = View.GONE
        }

        // Newlines are stripped before HTML parsing.
        var actionConditionsText = actionDetail.conditionText.replace("\n", "")
        if (actionConditionsText.isNotEmpty()) {
            // make layout visible
            requireView().findViewById<CardView>(R.id.conditions_layout).visibility = View.VISIBLE
            // load html with format
            var formatedText = fromHtml(actionConditionsText)
            // init text
            requireView().findViewById<TextView>(R.id.action_conditions_textview).text = formatedText
            // init and bind show more and hide buttons
            if (formatedText.length > 100) {
                // need show button
                requireView().findViewById<Button>(R.id.action_conditions_more_button).visibility = View.VISIBLE
                // crop text
                setCroppedHtmlText(actionConditionsText, requireView().findViewById<TextView>(R.id.action_conditions_textview), 100)
            } else {
                // text is short enough to show whole
                requireView().findViewById<TextView>(R.id.action_conditions_textview).text = formatedText
            }
            // add clicklistener
            requireView().findViewById<Button>(R.id.action_conditions_more_button).setOnClickListener {
                var currentStr = requireView().findViewById<TextView>(R.id.action_conditions_textview).text
                // The button's current label holds the toggle state. If it reads the hide label,
                // the text is collapsed again; otherwise the full rendered text is shown and the
                // label becomes hide.
                if (requireView().findViewById<Button>(R.id.action_conditions_more_button).text == getString(R.string.order_detail_hide_button)) {
                    // change button text
                    requireView().findViewById<Button>(R.id.action_conditions_more_button).text = getString(R.string.order_detail_show_more_button)
                    // crop text
                    setCroppedHtmlText(actionConditionsText, requireView().findViewById<TextView>(R.id.action_conditions_textview), 100)
                } else {
                    // change button text
                    requireView().findViewById<Button>(R.id.action_conditions_more_button).text = getString(R.string.order_detail_hide_button)
                    // init original text
                    requireView().findViewById<TextView>(R.id.action_conditions_textview).text = formatedText
                }
            }
        } else {
            // hide conditions layout
            requireView().findViewById<CardView>(R.id.conditions_layout).visibility = View.GONE
        }
        // hide progress dialog
        hideProgressDialog()
    }

    /**
     * Cuts the raw HTML near maxRange characters without splitting a tag, then shows it rendered
     * with an ellipsis. Does nothing when the text has maxRange characters or fewer.
     */
    private fun setCroppedHtmlText(text: String, textView: TextView, maxRange: Int) {
        var endIndex: Int? = null

        if (maxRange < text.length) {
            // A tag opening exactly at the cut point is left out. endIndex becomes maxRange - 1,
            // so the kept prefix ends just before the '<'.
            if (text[maxRange] == '<') {
                endIndex = maxRange - 1
            } else {
                // check bound substring: step back so the cut does not split an html tag
                var index = maxRange
                // When the cut point itself is '>', the '>' check in the loop is switched off, so
                // the scan looks only for that tag's '<'.
                val startsOnTagEnd = text[index] == '>'
                if (startsOnTagEnd) {
                    index -= 1
                }
                // Scans backward from the cut point. Reaching '>' first means the cut lies outside
                // a tag, and the loop stops with endIndex still null. Reaching '<' first means the
                // cut lies inside a tag, so the cut moves before that '<'. Example: in abc<b>def
                // with maxRange 4, index 3 holds '<', giving endIndex 2 and the kept text abc.
                while (index >= 0 && (startsOnTagEnd || text[index] != '>')) {
                    if (text[index] == '<') {
                        index -= 1
                        endIndex = if (index >= 0) index else 0
                        break
                    }
                    index -= 1
                }
            }
            // No tag was cut, so the prefix runs through index maxRange and keeps maxRange + 1
            // characters.
            if (endIndex == null) {
                endIndex = maxRange
            }
            // make subsctring with endIndex
            endIndex += 1
            // If the prefix would be the whole text, the view keeps what it already shows.
            if (text.length != endIndex) {
                var croppedText = text.substring(0, endIndex)
                textView.text = fromHtml(croppedText + "...")
            }
        }
    }

    private fun loadData(actionId: Int) {
        showProgressDialog()
        presenter?.loadActionDetailData(actionId)
        presenter?.loadActionDetailData(actionId)
    }

    override fun showProgressDialog() {
        super<BaseFragment>.showProgressDialog()
    }

    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        // Also hides the inline progress bar. The destroyed-view check is needed because
        // requireView throws once the view is gone.
        if (!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.action_progressbar).visibility = View.GONE
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    // handle errors
    override fun <T : Any?> showError(request: Single<T>?) {
        // Shows the error dialog only while the view exists and a request is given.
        if (!isViewDestroyed()) {
            if (request != null) {
                showErrorDialog(false, request)
            }
        }
    }

    /**
     * Leaves through the parent's router and always returns true.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * On failure, shows errorMessage in an alert and reveals the forward button, but only while
     * the view exists.
     */
    override fun onLoadActionDetailError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            buildAlertMessage("Ошибка", errorMessage)
            requireView().findViewById<Button>(R.id.forward_button).visibility = View.VISIBLE
        }
    }

    /**
     * Products replace the list only when non-empty. A null sections list leaves the grid
     * untouched, and an empty one hides it.
     */
    override fun onGetActionDetailSuccess(action: UiActionDetailItem, pageNumber: Int, pageCount: Int) {
        if (!isViewDestroyed()) {
            initViews(action)
            // load products
            if (action.products.size > 0) {
                actionOrderAdapter.clear()
                actionOrderAdapter.addAll(action.products)
            }
            // load sections
            if (action.sections != null) {
                if (action.sections.size > 0) {
                    // show list
                    sectionsAdapter.clear()
                    sectionsAdapter.addAll(action.sections.iterator())
                } else {
                    // hide list
                    requireView().findViewById<RecyclerView>(R.id.categories_recyclerview).visibility = View.GONE
                }
            }
            requireView().findViewById<Button>(R.id.forward_button).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear all subscriptions
        if (this::subscription.isInitialized) subscription.unsubscribe()
    }

    /**
     * Loads the image from PaperCache's base URL joined with the relative link. It is
     * center-cropped, shown without animation and cached on disk as the original downloaded data
     * only.
     */
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        // load image with GLIDE
        val requestOptions = RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.DATA)

        com.bumptech.glide.Glide.with(context)
            .load(PaperCache.instance.getUrl() + currentImageLink)
            .apply(requestOptions)
            .into(avatar)
    }

    companion object {
        private const val KEY_ACTION_ID = "action_id"
        private const val KEY_ACTION_NAME = "action_name"

        /**
         * Stores the id and name as arguments; initialization reads the id with 0 as its default.
         */
        fun newInstance(actionId: Int, actionName: String): ActionDetailFragment {
            val fragment = ActionDetailFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_ACTION_ID, actionId)
            bundle.putString(KEY_ACTION_NAME, actionName)
            fragment.arguments = bundle
            return fragment
        }
    }
}

const val ACTION_ID = "action_id"
const val ACTION_NAME = "action_name"
