/*
 * Runs the home screen: a banner carousel, a horizontal category row, a two-column set of
 * compilation buttons, a paginated two-column product grid, and a club card panel that expands and
 * collapses. On the first initialization the fragment builds its presenter, two helper fragments
 * for basket and favorite changes, and an Rx subscription bag, wires every list, and only then
 * asks the presenter to load. The presenter answers through the ViewInterface callbacks, and most
 * of them return early once the view is gone. The selected compilation button feeds both the grid
 * reset and each later page request. The two card flags decide which click listener the card arrow
 * carries.
 */
package com.tallebex.stroyland.android.ui.fragments.main

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.transition.TransitionManager
import android.util.Base64
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.asksira.loopingviewpager.LoopingViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ActionButtonsMainAdapter
import com.tallebex.stroyland.android.ui.adapters.ActionMainAdapter
import com.tallebex.stroyland.android.ui.adapters.CategoriesTwoLineAdapter
import com.tallebex.stroyland.android.ui.adapters.view_pager.DemoInfiniteAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.GridEdgeSpacingDecoration
import com.tallebex.stroyland.android.utils.GridSpacingDecoration
import com.tallebex.stroyland.android.utils.GridWithProgressLayoutManager
import com.tallebex.stroyland.android.utils.LoaderAwareGridDecoration
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setHorizontalLayoutManager
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.CustomDialog

import kotlinx.android.synthetic.main.fragment_main.*

import java.lang.ref.WeakReference

/**
 * Acts as the presenter's view, handles back presses, and receives results for the banner,
 * category, compilation, product-page, club card, basket and favorite requests.
 */
class MainFragment : BaseFragment(), BackButtonListener, MainFragmentContract.ViewInterface {
    /**
     * Created only on the first initialization, so every presenter?. call before that does
     * nothing.
     */
    private var presenter: MainFragmentPresenter? = null
    private lateinit var sectionsAdapter: CategoriesTwoLineAdapter
    private lateinit var actionButtonsMainAdapter: ActionButtonsMainAdapter
    /**
     * Lateinit, assigned in initOrdersComponent; earlier code touches it only from callbacks that
     * run after that point.
     */
    internal lateinit var ordersAdapter: ActionMainAdapter
    /**
     * Holds the basket and favorite listeners until onDestroy; it is assigned only on the first
     * initialization, which is why onDestroy checks isInitialized.
     */
    private lateinit var subscription: rx.subscriptions.CompositeSubscription
    /**
     * Gets a weak reference to this fragment and performs the add and remove calls for the basket;
     * favoriteFragment below does the same for favorites.
     */
    internal var basketFragment: BasketOrdersFragment<MainFragment>? = null
    internal var favoriteFragment: FavoriteOrdersFragment<MainFragment>? = null
    /**
     * Set by the first compilation result or by a button tap, and read by the grid's next-page
     * callback, so it must be assigned before the adapter asks for a page.
     */
    private lateinit var selectedAction: UiActionButton
    /**
     * True while the card panel is expanded, in either the attached-card layout or the new-card
     * layout.
     */
    private var isCardOpen = false
    /**
     * True when the last expand or collapse came from the attached-card flow (openClubSection and
     * its close listener), false when it came from the new-card flow (animationOpen and
     * animationClose).
     */
    private var isLastStateCard = false
    /**
     * Set to true when a compilation button resets the grid, and cleared when a page, cached pages
     * or a load error arrive, and on resume.
     */
    private var isLoading = false
    /**
     * Stores the top offset of the compilation button list, taken after each page of products is
     * added.
     */
    private var scrollHeight = 0


    override fun layout(): Int = R.layout.fragment_main

    /**
     * Status bar colour and bottom bar are set on every call, because they belong to the activity.
     * Everything else runs only once. The subscription has to exist before initOrdersComponents
     * adds to it, and the loading request goes last so every adapter exists when results come
     * back.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        if (isFirstInitialization) {
            presenter = MainFragmentPresenter(this, stroylandApi)
            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment(WeakReference(this))
            subscription = rx.subscriptions.CompositeSubscription()
            // initOrdersComponents (plural) sets up the basket and favorite listeners;
            // initOrdersComponent (singular, below) builds the product grid.
            initOrdersComponents()
            initViews()
            initSectionsComponent()
            initActionButtonsComponents()
            initOrdersComponent()
            loadData()
        }
    }

    /**
     * Replaces the compare list as a whole: every entry is removed, then the returned ids are
     * added.
     */
    override fun onCompareOrdersListSuccess(orders: ArrayList<Int>) {
        if (isViewDestroyed()) return
        compareManager.removeAllCompareOrders()
        compareManager.addOrdersToCompare(orders)
    }


    /**
     * Each basket or favorite emission is turned into a string and parsed as a JSON list of ints.
     * For example, a basket emission printing as [12, 40] marks 12 and 40 as in the basket, and
     * one printing as [] clears every basket mark. Both error handlers are empty, so a failing
     * stream stops emitting without any message.
     */
    private fun initOrdersComponents() {
        subscription.add(baseActivity.basketManager.getBasketChangeListener()
            .map { it.toString() }
            .subscribe({ json ->
                val basketIds = Gson().fromJson<List<Int>>(json,
                    object : TypeToken<List<Int>>() {}.type)
                // An empty basket uses the clear path instead of an update with an empty list.
                if (basketIds.size > 0) {
                    ordersAdapter.updateBasketImage(basketIds)
                } else ordersAdapter.clearAllBasketItems()
            }, {}))
        subscription.add(favoriteManager.getFavoriteChangeListener()
            .map { it.toString() }
            .subscribe({ json ->
                val basketIds = Gson().fromJson<List<Int>>(json,
                    object : TypeToken<List<Int>>() {}.type)
                // The favorite list is passed as it is, even when empty, and the adapter redraws
                // its marks from it.
                ordersAdapter.updateFavoriteImage(basketIds)
            }, {}))
    }

    /**
     * Asks the presenter for pages it cached while the view was gone; these come back through
     * onCacheExistSuccess. The club card is read from PaperCache on every resume, so a missing
     * card shows the absent state.
     */
    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            presenter?.getCacheData()
            isLoading = false
        }
        updateClubCardInfo(PaperCache.instance.getClubCard())
    }

    /**
     * Every tap goes through ThrottledClickListener. Most targets use the parent fragment's
     * router, so the parent must implement RouterProvider or the cast throws ClassCastException.
     * The bouquets tile instead switches MainActivity to bottom tab 1.
     */
    private fun initViews() {
        bouquets.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (baseActivity as MainActivity).navigationByTabs(1)
            }
        })
        viewAllTitle.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ActionListScreen())
            }
        })
        favoriteButton.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.FavoriteScreen())
            }
        })
        clubCardLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ClubCardScreen(null, true))
            }
        })
        mainSearch.setScannerOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
            }
        })
        mainSearch.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }
        })
    }

    /**
     * A tap on a category builds a UiSubcatalogItem from its id and name, with the main-screen
     * string as the third argument, navigates to that subcatalog, then logs the transition.
     */
    private fun initSectionsComponent() {
        categories_recyclerview.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
        categories_recyclerview.addItemDecoration(GridEdgeSpacingDecoration(6, DisplayUtils.dpToPx(8), false))
        sectionsAdapter = CategoriesTwoLineAdapter(ArrayList()) { category ->
            val item = UiSubcatalogItem(category.id, category.name, getString(R.string.main))
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(item))
            analyticsManager.sendCategoryTransitionEvent(item.id, item.name)
        }
        categories_recyclerview.adapter = sectionsAdapter
        // With nested scrolling off, the row does not take part in nested scrolling with the
        // screen's outer container.
        categories_recyclerview.isNestedScrollingEnabled = false
    }

    /**
     * A button tap stores the new selection, has the presenter clear its list for that filter and
     * sort, empties the grid, and leaves a single loading item. The adapter's end-of-list callback
     * then requests pages with the new selection.
     */
    private fun initActionButtonsComponents() {
        val categories = ArrayList<UiActionButton>()
        action_buttons_list.setHorizontalLayoutManager()
        actionButtonsMainAdapter = ActionButtonsMainAdapter(categories) { it ->
            selectedAction = it
            isLoading = true
            val filter = selectedAction.filter.propertyHitValue
            // A null sort becomes an empty string, the same as in the next-page callback.
            val sortInfo = selectedAction.sort ?: ""
            presenter?.clearListOrders(filter, sortInfo)
            ordersAdapter.onListRefresh()
            val progressItem = UiActionOrder(itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM)
            ordersAdapter.onNewDataReceived(arrayListOf(progressItem))
        }
        action_buttons_list.layoutManager = GridWithProgressLayoutManager(baseContext, 2, actionButtonsMainAdapter)
        action_buttons_list.addItemDecoration(GridSpacingDecoration(2, DisplayUtils.dpToPx(11)))
        action_buttons_list.adapter = actionButtonsMainAdapter
    }

    private fun loadData() {
        presenter?.loadData()
    }

    /**
     * The adapter gets a copy of the current basket ids plus five callbacks, in this order: load
     * the next page, open product details, add to basket, remove from basket, add to favorites.
     * Change animations are turned off on the list's SimpleItemAnimator before this, so rows that
     * redraw only their basket or favorite mark do so in place.
     */
    private fun initOrdersComponent() {
        val basketOrders = basketManager.getIdsOrders().toMutableList()
        val ordersList = ArrayList<UiActionOrder>()
        (orders_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        ordersAdapter = ActionMainAdapter(
            ordersList,
            basketOrders,
            orders_list, { isEndOfList ->
                presenter?.loadOrders(isEndOfList, selectedAction.filter.propertyHitValue, selectedAction.sort ?: "")
            },
            { order ->
                val orderJson = Gson().toJson(order)
                (parentFragment as RouterProvider).router
                    .navigateTo(Screens.Companion.OrderInfoScreen(orderJson))
            },
            { order: UiActionOrder ->
                if (ordersAdapter.basketList.contains(order.id)) {
                    (baseActivity as MainActivity).navigationByTabs(2)
                } else if (order.instock) {
                    // Reached only for products not in the basket and in stock. A product already
                    // in the basket switches to bottom tab 2 instead, and one out of stock gets an
                    // alert.
                    val basketOrder = BasketOrderMapper.mapActionOrder(order)
                    // A signed-in user adds through the server with the progress dialog shown. A
                    // guest adds to the local basket.
                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        basketOrder?.let {
                            basketFragment?.addOrderToBasket(it, {
                                // Runs after the server confirms the add, so the product moves
                                // from favorites into the basket.
                                favoriteManager.removeOrderFromFavorite(it.id)
                            })
                        }
                    } else {
                        // The guest path does the same locally: into the local basket, out of
                        // local favorites.
                        basketOrder?.let {
                            basketFragment?.addOrderToLocalBasket(it)
                            favoriteFragment?.removeOrderLocal(it)
                        }
                    }
                } else {
                    // Alert with an empty title and the not-available message.
                    buildAlertMessage("", getString(R.string.order_detail_not_available))
                }
            },
            { order ->
                if (PaperCache.instance.isAuthorization()) {
                    // For a signed-in user, the product id is matched in basketList and the stored
                    // basket entry is fetched for its basketId, which the server removal needs.
                    // The result arrives in onRemoveBasketOrderSuccess or
                    // onRemoveBasketOrderError. A guest removes the mapped product from the local
                    // basket.
                    showProgressDialog()
                    val orderInBasket: Int? = ordersAdapter.basketList.find { it == order.id }
                    orderInBasket?.let {
                        val innerId = basketManager.getOrderById(it)
                        innerId?.let { basketOrder ->
                            presenter?.removeBasketOrder(
                                basketOrder.basketId,
                                basketOrder.id
                            )
                        }
                    }
                } else BasketOrderMapper.mapActionOrder(order)
                    ?.let { basketFragment?.removeOrderFromLocalBasket(it) }
            },
            { order ->
                val basketOrder = BasketOrderMapper.mapActionOrder(order)
                // Mirrors the basket rule: a signed-in user adds through the server, while a guest
                // adds to local favorites and removes the product from the local basket, so a
                // local product sits in only one of the two lists.
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    basketOrder?.let { favoriteFragment?.addOrderToFavorite(it) }
                } else {
                    basketOrder?.let {
                        favoriteFragment?.addOrderLocal(it)
                        basketFragment?.removeOrderFromLocalBasket(it)
                    }
                }
            })
        // Two columns, like the compilation list. The decoration receives 11dp spacing and the
        // adapter's loading and error view-holder classes.
        orders_list.layoutManager = GridWithProgressLayoutManager(baseContext, 2, ordersAdapter)
        orders_list.addItemDecoration(
            LoaderAwareGridDecoration(
                2, DisplayUtils.dpToPx(11),
                ActionMainAdapter.LoadingViewHolder::class, ActionMainAdapter.ErrorViewHolder::class
            )
        )
        orders_list.adapter = ordersAdapter
        orders_list.isNestedScrollingEnabled = false
        // A single loading item stays in the grid until the first page arrives.
        val progressItem = UiActionOrder(itemPaginationType = AppConstants.HomeItemType.LOADING_ITEM)
        ordersAdapter.onNewDataReceived(arrayListOf(progressItem))
    }

    /**
     * Copies the card layout's constraints and attaches the product image's top to the card
     * number's bottom with a 25dp margin. Because beginDelayedTransition runs before applyTo, the
     * move is animated and not instant. The arrow then turns from 0 to 180 degrees.
     */
    private fun openClubSection() {
        val constraints = ConstraintSet()
        constraints.clone(clubLayout)
        constraints.connect(
            R.id.iv_section_product, ConstraintSet.TOP, R.id.tv_card_number,
            ConstraintSet.BOTTOM, DisplayUtils.dpToPx(25)
        )
        TransitionManager.beginDelayedTransition(clubLayout)
        constraints.applyTo(clubLayout)
        rotateCardSmallDown(0f, 180f)
        isCardOpen = true
        isLastStateCard = true
    }

    /**
     * Expands first unless the last change came from the attached-card flow. After that, an arrow
     * tap collapses the panel (image under the title barrier, 20dp), turns the arrow back and
     * restores the open listener. Example: with a card attached and the panel closed, a tap calls
     * openClubSection, which sets isLastStateCard, so this method does not expand a second time.
     * The next tap collapses.
     */
    private fun setCloseClubSectionListener() {
        if (!isLastStateCard) {
            openClubSection()
        }
        rotateCardAnimationView.setOnClickListener {
            val constraints = ConstraintSet()
            constraints.clone(clubLayout)
            constraints.connect(
                R.id.iv_section_product, ConstraintSet.TOP, R.id.barrier_club_card_title,
                ConstraintSet.BOTTOM, DisplayUtils.dpToPx(20)
            )
            rotateCardSmallDown(180f, 0f)
            TransitionManager.beginDelayedTransition(clubLayout)
            constraints.applyTo(clubLayout)
            isCardOpen = false
            isLastStateCard = true
            setOpenClubSectionListener()
        }
    }

    /**
     * Each open tap expands the panel and installs the matching close listener, so the arrow
     * alternates between the two.
     */
    private fun setOpenClubSectionListener() {
        rotateCardAnimationView.setOnClickListener {
            openClubSection()
            setCloseClubSectionListener()
        }
    }

    /**
     * The new-card counterpart of setOpenClubSectionListener: a tap expands with the new-card
     * layout, then installs the collapse listener.
     */
    private fun setAnimationOpen() {
        rotateCardAnimationView.setOnClickListener {
            animationOpen()
            animationClose()
        }
    }

    /**
     * If the panel was last changed by the attached-card flow, it is expanded again with the
     * new-card layout. After that, the arrow tap collapses it, clears both flags and returns to
     * setAnimationOpen.
     */
    private fun animationClose() {
        if (isLastStateCard) {
            animationOpen()
        }
        rotateCardAnimationView.setOnClickListener {
            val constraints = ConstraintSet()
            constraints.clone(clubLayout)
            constraints.connect(
                R.id.iv_section_product, ConstraintSet.TOP, R.id.barrier_club_card_title,
                ConstraintSet.BOTTOM, DisplayUtils.dpToPx(20)
            )
            TransitionManager.beginDelayedTransition(clubLayout)
            constraints.applyTo(clubLayout)
            rotateCardSmallDown(180f, 0f)
            isCardOpen = false
            isLastStateCard = false
            setAnimationOpen()
        }
    }

    /**
     * Puts the product image 25dp below the new-card button and shows the new-card info group
     * before turning the arrow down.
     */
    private fun animationOpen() {
        val constraints = ConstraintSet()
        constraints.clone(clubLayout)
        constraints.connect(
            R.id.iv_section_product, ConstraintSet.TOP, R.id.btn_new_card,
            ConstraintSet.BOTTOM, DisplayUtils.dpToPx(25)
        )
        TransitionManager.beginDelayedTransition(clubLayout)
        constraints.applyTo(clubLayout)
        group_new_club_card_info.visible()
        rotateCardSmallDown(0f, 180f)
        isCardOpen = true
        isLastStateCard = false
    }

    /**
     * The values are the rotation keyframes in degrees over 500 ms. For example, (0f, 180f) turns
     * the arrow half a circle, and (180f, 0f) turns it back.
     */
    private fun rotateCardSmallDown(vararg range: Float) {
        val valueAnimator = ValueAnimator.ofFloat(*range)
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            iv_card_small_down_arrow.rotation = (animation.animatedValue as Float)
        }
        valueAnimator.start()
    }

    /**
     * A null card, a card without a barcode, or a card that is not attached all lead to the absent
     * state. In the else branch cardAttached is always true, so the details button always opens
     * the card info screen from here.
     */
    private fun updateClubCardInfo(card: UiClubCard?) {
        if (card?.barcodeCard == null || !card.cardAttached) {
            setClubCardAbsent()
        } else {
            tv_card_number.text = card.barcodeCard.number
            // The bonus amount is formatted into the delivery_price string resource.
            tv_bonus_on_card.text = getString(R.string.delivery_price, card.bonusGrant.toString())
            loadBarCode(card.barcodeCard.barcodePic)
            group_club_card_info.visible()
            group_new_club_card_info.gone()
            if (isCardOpen) {
                setCloseClubSectionListener()
            } else {
                setOpenClubSectionListener()
            }
            setButtonMoreDetailsCard(card.cardAttached, card)
        }
    }

    /**
     * Replaces any earlier details listener; an attached card leads to its info screen, otherwise
     * to the club card main screen.
     */
    private fun setButtonMoreDetailsCard(isAttached: Boolean, card: UiClubCard) {
        rotateSubTitle.setOnClickListener {
            val routes = if (isAttached) Screens.Companion.ClubCardInfoScreen(card) else Screens.Companion.ClubCardMainScreen()
            (parentFragment as RouterProvider).router.navigateTo(routes)
        }
    }

    /**
     * The string is Base64-decoded and then decoded as an image. Base64.decode throws
     * IllegalArgumentException on invalid input. decodeByteArray returns null for bytes that are
     * not an image, which leaves the view empty.
     */
    private fun loadBarCode(encodedImage: String) {
        val decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        image.setImageBitmap(bitmap)
    }

    /**
     * Clears the card fields and points the details button at the club card main screen. An
     * expanded panel goes through animationClose, which may re-expand it in the new-card layout
     * first. A closed panel only gets the open listener.
     */
    private fun setClubCardAbsent() {
        tv_card_number.text = ""
        tv_bonus_on_card.text = ""
        image.setImageBitmap(null)
        rotateSubTitle.setOnClickListener {
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ClubCardMainScreen())
        }
        group_club_card_info.gone()
        if (isCardOpen) {
            animationClose()
        } else setAnimationOpen()
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * The guard is needed because subscription is assigned only on the first initialization.
     */
    override fun onDestroy() {
        if (::subscription.isInitialized) {
            subscription.unsubscribe()
        }
        super.onDestroy()
    }

    /**
     * Shows the full-screen error view once the loading dialog is hidden.
     */
    override fun onLoadDataError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        main_error_view.visible()
    }

    /**
     * The main content group stays hidden until this first successful load.
     */
    override fun onLoadDataSuccess() {
        if (isViewDestroyed()) return
        hideProgressDialog()
        group_main.visible()
    }

    /**
     * The page indicator is hidden when there are zero or one banners. Each banner tap logs an
     * event and then opens its target. The indicator's count is taken from the pager after the
     * adapter is set, and the null check covers page changes that arrive after the view has been
     * released.
     */
    override fun onGetHeaderBannersSuccess(banners: ArrayList<UiHeaderBanner>) {
        if (isViewDestroyed()) return
        if (banners.size <= 1) pageIndicatorView.visibility = View.GONE
        vp_banners.pageMargin = DisplayUtils.dpToPx(15)
        val adapter = DemoInfiniteAdapter(baseContext, banners, true) { bannerItem ->
            analyticsManager.sendBannerEvent(bannerItem.id)
            openBannerPage(bannerItem)
        }
        vp_banners.adapter = adapter
        pageIndicatorView.setCount(vp_banners.indicatorCount)
        vp_banners.setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {
            override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {}
            override fun onIndicatorPageChange(newIndicatorPosition: Int) {
                if (pageIndicatorView != null) {
                    pageIndicatorView.setSelection(newIndicatorPosition)
                }
            }
        })
    }

    /**
     * The target's meaning depends on the type. A product or action target must parse as an int:
     * "123" opens product 123, and a non-numeric target throws NumberFormatException, which is
     * caught, so the tap does nothing. A section target is used as the subcatalog id string. Any
     * other type is ignored.
     */
    private fun openBannerPage(bannerItem: UiHeaderBanner) {
        when (bannerItem.type) {
            "product" -> {
                try {
                    val productId = bannerItem.target.toInt()
                    val item = UiSubcatalogOrder(productId)
                    val orderMobileDetails = Gson().toJson(item)
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.OrderInfoScreen(orderMobileDetails))
                } catch (e: Exception) {
                    // A banner with a malformed target is ignored
                }
            }
            "section" -> {
                val sectionUi = UiSubcatalogItem(bannerItem.target, bannerItem.name, getString(R.string.main))
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(sectionUi))
            }
            "action" -> {
                try {
                    val actionId = bannerItem.target.toInt()
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.ActionDetailScreen(actionId, bannerItem.name))
                } catch (e: Exception) {
                    // A banner with a malformed target is ignored
                }
            }
            "link" -> {
                // One fixed path opens a dedicated in-app screen; every other link goes to an
                // external viewer.
                if (bannerItem.target == "/black-friday/")
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.BlackFridayMainScreen())
                else openLink(bannerItem.target)
            }
        }
    }

    /**
     * The cached base URL and the path are joined without adding a separator. startActivity throws
     * ActivityNotFoundException if no app can handle the view intent.
     */
    private fun openLink(link: String) {
        val baseUrl = PaperCache.instance.getUrl()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + link))
        startActivity(intent)
    }


    /**
     * A null request changes nothing. Otherwise the error view replaces the loading text, and the
     * retry button subscribes to the same Single again, ignoring both its result and its error,
     * and switches back to the loading text.
     */
    override fun <T> showError(request: io.reactivex.Single<T>?) {
        if (isViewDestroyed()) return
        if (request != null) {
            errorViewsVisibility(true)
            main_error_view.setButtonClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    request.subscribe({ }, { })
                    errorViewsVisibility(false)
                }
            })
        }
    }

    /**
     * The error view and the loading text are always set to opposite visibility.
     */
    private fun errorViewsVisibility(visible: Boolean) {
        if (visible) {
            main_error_view.visible()
            tv_loading.gone()
        } else {
            main_error_view.gone()
            tv_loading.visible()
        }
    }

    /**
     * Removing the listener drops the retry reference to the last failed request.
     */
    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        main_error_view.gone()
        main_error_view.setButtonClickListener(null)
    }

    /**
     * The base dialog is hidden even when the view is gone. The loading text exists only while the
     * view does.
     */
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (isViewDestroyed()) return
        tv_loading.gone()
    }

    /**
     * super<BaseFragment> selects BaseFragment's implementation among the supertypes.
     */
    override fun showProgressDialog() {
        super<BaseFragment>.showProgressDialog()
    }

    /**
     * The category row is replaced, not appended to.
     */
    override fun onGetSectionsSuccess(sections: ArrayList<UiCategory>) {
        if (isViewDestroyed()) return
        sectionsAdapter.clear()
        sectionsAdapter.addAll(sections.iterator())
    }

    override fun onLoadClubCardSuccess(clubCard: UiClubCard) {
        if (isViewDestroyed()) return
        updateClubCardInfo(clubCard)
    }

    /**
     * Replaces the buttons and selects the first one. An empty list keeps whatever selection
     * existed before.
     */
    override fun onGetProductCompilationSuccess(products: ArrayList<UiActionButton>) {
        if (isViewDestroyed()) return
        actionButtonsMainAdapter.clear()
        actionButtonsMainAdapter.addAll(products)
        if (products.size > 0) selectedAction = products[0]
    }

    /**
     * While the view is alive, the page is appended to the grid and the loading flag is cleared.
     */
    override fun onLoadOrdersSuccess(orders: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        // Without a view the page is kept by the presenter for later
        if (isViewDestroyed()) presenter?.saveCacheData(orders, pageNumber, pageCount)
        else {
            ordersAdapter.onNewDataAdded(orders, pageNumber, pageCount)
            scrollHeight = action_buttons_list.top
            isLoading = false
        }
    }

    /**
     * Only error code 600 puts the error row in the grid, posted 100 ms later through a Handler on
     * the calling thread's looper. Other codes only clear the loading flag.
     */
    override fun onLoadOrdersError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        isLoading = false
        if (errorCode == 600)
            Handler().postDelayed({ ordersAdapter.showError() }, 100)
    }

    /**
     * Pages held while the view was gone are added, then the cache is cleared so the next resume
     * does not add them again.
     */
    override fun onCacheExistSuccess(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        if (isViewDestroyed()) return
        ordersAdapter.onNewDataAdded(cacheData, pageNumber, pageCount)
        presenter?.clearCacheData()
        isLoading = false
    }

    /**
     * Only the indicator is hidden; the carousel stays as it is.
     */
    override fun onGetHeaderBannersError() {
        if (isViewDestroyed()) return
        pageIndicatorView.visibility = View.GONE
    }

    /**
     * Returning true marks the back press as handled after the parent router exits.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * An empty server result leaves the local basket as it is, not cleared.
     */
    override fun onLoadBasketOrdersSuccess(orders: ArrayList<UiBasketOrder>) {
        if (isViewDestroyed()) return
        if (orders.size > 0) {
            basketManager.clear()
            basketManager.addAllOrders(orders)
        }
    }

    /**
     * Same rule as the basket: an empty result does not wipe the local favorites.
     */
    override fun onLoadFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>) {
        if (isViewDestroyed()) return
        if (orders.size > 0) {
            favoriteManager.removeAllOrders()
            favoriteManager.addAllOrders(orders)
        }
    }

    /**
     * Removes the entry by the returned id, as a string, and hides the progress dialog shown by
     * the remove tap.
     */
    override fun onRemoveBasketOrderSuccess(orderId: Int) {
        basketManager.removeOrderById(orderId.toString())
        hideProgressDialog()
    }

    /**
     * Shows the server's message in a dialog whose OK button only cancels it.
     */
    override fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        val builder = CustomDialog.Builder(requireContext())
        builder.setMessageText(errorMessage)
        builder.setPositiveButton(getString(R.string.ok)) { dialog -> dialog.cancel() }
        builder.show()
    }

    companion object {
        /**
         * Takes no arguments; all setup happens in initialization.
         */
        fun newInstance(): MainFragment {
            val screen = MainFragment()
            return screen
        }
    }
}
