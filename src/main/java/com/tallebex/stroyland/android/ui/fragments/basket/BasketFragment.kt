/*
 * Shows the user's basket and drives checkout: it lists basket rows and recommendations, shows the
 * total sum and weight, tracks the minimum order sum, and handles promocodes and club-card bonus
 * payment. Each edit branches on PaperCache authorization. For an authorized user the edit goes to
 * BasketFragmentPresenter, and its success or error callbacks update basketManager and the
 * adapter. For a guest the edit is applied at once to basketManager, the adapter and the cached
 * basket. Most edits end in getOrderData, whose result decides between the empty state and the
 * filled state and whether checkout is enabled. The isLoading flag is raised by showProgressDialog
 * and cleared by the callbacks, and it drops repeated server actions while a request is running.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import android.graphics.Paint
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.BasketOrderAdapter
import com.tallebex.stroyland.android.ui.adapters.recommendation.NewRecommendationAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.ui.models.ui.recommendation.RecommendationOrderListener
import com.tallebex.stroyland.android.ui.models.ui.recommendation.UiRecommendationItem
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ClubCardDialog
import com.tallebex.stroyland.android.utils.CustomRelativeLayout
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.disable
import com.tallebex.stroyland.android.utils.enable
import com.tallebex.stroyland.android.utils.formatPriceText
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.runOnLayout
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog
import io.reactivex.Single
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Implements the presenter's view contract. Most callbacks first check isViewDestroyed, so results
 * that arrive after the view is gone are ignored.
 */
class BasketFragment : BaseFragment(), BasketFragmentContract.ViewInterface, BackButtonListener {

    /**
     * Created only on first initialization. It holds the basket-change subscription, which
     * onDestroy releases only if this field was ever set.
     */
    private lateinit var subscription: rx.subscriptions.CompositeSubscription
    /**
     * True from showProgressDialog until a callback or hideProgressDialog clears it. While it is
     * true, authorized removals, quantity changes and card loading are silently skipped.
     */
    private var isLoading: Boolean = false
    private lateinit var basketOrderAdapter: BasketOrderAdapter
    private lateinit var basketRecommendedAdapter: NewRecommendationAdapter
    /**
     * Stored when the user submits a code and passed on to the delivery screen. It is reset to
     * null on a promocode error and on every onResume.
     */
    private var promocode: String? = null
    private var presenter: BasketFragmentPresenter? = null
    /**
     * Minimum order sum from the presenter. While it stays 0, updateMinimalOrderSum treats the
     * minimum as absent.
     */
    private var limit: Double = 0.0
    /**
     * Fill fraction of the minimum-sum bar, price / limit. It is updated only while the sum is
     * below the limit, so otherwise it keeps its last value.
     */
    private var amountRatio = 0f
    private var selectedRecommendationOrder: UiBasketOrder? = null
    private var recommendationOrderQuantity: Int = 1
    /**
     * Helper that adds recommended items to the basket. It holds this fragment through a weak
     * reference.
     */
    private var basketFragment: BasketOrdersFragment<BasketFragment>? = null
    /**
     * Club card from a CLUB_CARD row of the server list or from a card-info load.
     * checkBasketOrderCount appends it as a row, and checkout reads it.
     */
    private var clubCard: UiClubCard? = null
    /**
     * Bonus amount typed in the adapter. It stays null until the user enters one, and checkout
     * then refuses bonus payment.
     */
    private var clubCardPaymentSum: Int? = null
    /**
     * Checkbox state from the adapter. When false, checkout skips every club-card check.
     */
    private var isClubCardPayAccess: Boolean = false
    @Inject
    lateinit var validator: InputValidator

    /**
     * Built on first access, when the lazy block also calls show(). Later accesses reuse the
     * stored dialog.
     */
    private val rulesBottomSheetDialog: CustomDialog by lazy {
        CustomDialog.Builder(requireContext()).apply {
            setIconResId(R.drawable.ic_cart)
            setTitleResId(R.string.rules_apply_promocode)
            setMessageResId(R.string.rules_apply_promocode_description)
            setNegativeButton(R.string.ok) { dialog -> dialog.dismiss() }
        }.show()
    }

    override fun layout(): Int =
        R.layout.fragment_full_basket

    /**
     * The status bar and bottom bar are set on every call. The presenter, adapters, subscription
     * and first loads are created only on the first initialization, so re-creating the view does
     * not duplicate them.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface)
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)

        if (isFirstInitialization) {

            // Raises isLoading before the initial requests are sent.
            showProgressDialog()

            // The location label is replaced only when the cached URL is non-empty; otherwise the
            // layout's text stays.
            val baseUrl = PaperCache.instance.getUrl()
            if (baseUrl.isNotEmpty()) requireView().findViewById<TextView>(R.id.location_textview).text = baseUrl
            subscription = rx.subscriptions.CompositeSubscription()
            basketFragment = BasketOrdersFragment(WeakReference(this))

            //Открываем поисковую выдачу
            requireView().findViewById<ImageView>(R.id.basket_searchBtn).setOnClickListener { openSearchFragmentScreen() }

            // Every presenter call below uses the ?. operator, so it is skipped if this field is
            // null.
            presenter = BasketFragmentPresenter(this, stroylandApi)

            // The click listeners set in init read basketOrderAdapter only when clicked, so they
            // may be attached before initBasketComponents creates it.
            init()

            initBasketComponents()

            // Runs after initBasketComponents, so the recommendation adapter its handler updates
            // already exists.
            initRecommendationOrdersSubscription()

            //Выводим рекоммендуемые товары
            presenter?.loadGetRecommended()

            //Выводим лимит минимальной суммы заказа
            presenter?.loadOrdersLimit()

            // Hooks the minimum-sum bar to layout passes; limit stays 0 until
            // onLoadOrdersLimitSuccess arrives.
            createAmountCallBack()
        }
    }

    /**
     * Syncs the guest basket, sets the root layout's bottom-bar height and attaches the checkout,
     * clear and location click handlers.
     */
    fun init() {
        // Проверка количества товаров в корзине и в данный момент у пользователя и
        // если количество различается -> полная синхронизация товаров с БД
        syncOrders()

        val llFragmentBasket: CustomRelativeLayout = requireView().findViewById(R.id.fragment_basket_layout)
        llFragmentBasket.setBottomBarExist(true)
        // The host activity is cast to MainActivity, so any other host throws ClassCastException.
        llFragmentBasket.setBottomBarHeight((baseActivity as MainActivity).bottomBarHeight)

        //Открываем экран доставки и оплаты при условии что все заказы в корзине доступны для заказа
        //В противном случае выводим ошибку
        requireView().findViewById<Button>(R.id.start_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                val basketList = basketOrderAdapter.getOrdersList()
                // A single out-of-stock row blocks checkout with an alert. Otherwise the club-card
                // conditions are checked next.
                if (basketList.any { !it.instock }) {
                    buildAlertMessage("", getString(R.string.order_not_available_for_current_city))
                } else {
                    checkClubCardPaymentSum(basketList)
                }
            }
        })

        //Очистить корзину
        requireView().findViewById<TextView>(R.id.basket_clearView).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                showClearBasketDialog()
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.location_layout).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ChooseLocationScreen())
            }
        })
    }

    /**
     * Runs only for guests, and only the two counts are compared. For example, if basketManager
     * holds 2 orders and the cache holds 3, the manager is cleared and refilled with the 3 cached
     * orders; equal counts leave both as they are.
     */
    private fun syncOrders() {
        if (!PaperCache.instance.isAuthorization() &&
                basketManager.getOrders().size != PaperCache.instance.getBasket().size
        ) {
            basketManager.removeAllItems()
            basketManager.addAllOrders(PaperCache.instance.getBasket())
        }
    }


    /**
     * Waits for the plain bar to be laid out, then on each layout of the active bar recomputes the
     * minimum-sum state and sets the active width. For example, a ratio of 0.4 and a plain width
     * of 500 px give 200 px.
     */
    private fun createAmountCallBack() {
        requireView().findViewById<View>(R.id.progress_plain)
            .runOnLayout(false) { plain ->

                if (isViewDestroyed()) return@runOnLayout
                requireView().findViewById<View>(R.id.progress_active)
                    .runOnLayout { active ->
                        val params = active.layoutParams
                        // Called before the width is computed, because it refreshes amountRatio
                        // from the current sum.
                        updateMinimalOrderSum(basketManager.getSumAllOrders())
                        val width = (amountRatio * plain.width).toInt()
                        // Set only on a change: setting it lays the screen out again, which comes back here.
                        if (params.width != width) {
                            params.width = width
                            active.layoutParams = params
                        }
                    }
            }
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectBasketFragment(this)
    }

    /**
     * Leaves through the parent's router and returns true so the back press counts as handled; the
     * parent must implement RouterProvider.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    private fun initBasketComponents() {
        // Both adapters share one item width of 28% of the screen width; for example, a 1080 px
        // screen gives (1080 * 0.28).toInt() = 302.
        val itemViewWidth = (DisplayUtils.getScreenWidth(baseActivity) * .28).toInt()
        val orders = ArrayList<UiBasketOrder>()

        requireView().findViewById<RecyclerView>(R.id.basket_order_recyclerview).apply {
            setVerticalLayoutManager()
        }

        val items = ArrayList<UiRecommendationItem>()
        // Created before the basket adapter, which receives it as a constructor argument.
        basketRecommendedAdapter = NewRecommendationAdapter(items, itemViewWidth, resources)

        this.basketOrderAdapter = BasketOrderAdapter(orders,
            itemViewWidth,
            basketRecommendedAdapter,
            { order ->
                openOrderInfoFragmentScreen(Gson().toJson(order))
            },//Открытие информации по товару
            { order ->
                if (order.instock) {
                    // Taps on out-of-stock rows open no quantity dialog.
                    showQuantityDialog(order)
                }
            },//Изменение количества товара
            { order -> showDeleteItemBasketDialog(order) },//Удаление товара из корзины
            { order ->
                changeOrderQuantity(order)
                // For authorized users this requests order data right after the quantity request
                // is sent, without waiting for its result.
                getOrderData()
            },//Изменение количества товара
            { promocode ->
                val basketOrders = basketOrderAdapter.getOrderIds()
                // Stored before the request so checkout carries the code; onApplyPromocodeError
                // clears it again.
                this.promocode = promocode
                showProgressDialog()
                presenter?.applyPromocode(promocode, basketOrders)
            },//Добавление промокода к заказу
            { rulesBottomSheetDialog.show() },//Вывод сообщения с условиями применения промокода
            { order ->
                removeBasketOrder(order)
                getOrderData()
            },//Удаление товара из корзины
            { state ->
                //Обрабатываем чекбокс использования/отмены оплаты бонусами
                isClubCardPayAccess = state
            },
            this::onYandexDeliveryClick,//Ссылка на страницу курьерской доставки
            { summ ->
                //Обрабатываем указанное значение для оплаты бонусами
                clubCardPaymentSum = summ
            },
            {
                // Either requests the card or opens the attach screen; see loadCardInfo.
                loadCardInfo()
            },//Добавление информации о бонусной карте
            { requireView().findViewById<RecyclerView>(R.id.basket_order_recyclerview).scrollToPosition(0) },
            { (baseActivity as MainActivity).navigationByTabs(1) },
            { (baseActivity as MainActivity).navigationByTabs(1) }
        )

        requireView().findViewById<RecyclerView>(R.id.basket_order_recyclerview).apply {
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            adapter = basketOrderAdapter
        }
    }

    private fun initRecommendationOrdersSubscription() {
        // Each string delivered to the handler is parsed as a JSON list of order ids.
        // The second handler takes a Throwable and does nothing.
        subscription.add(
            baseActivity.basketManager
                .getBasketChangeListener()
                .map { it.toString() }
                .subscribe(rx.functions.Action1<String> { s ->
                    val recommendationItem = Gson()
                        .fromJson<List<Int>>(s,
                            RecommendedOrderIdsTypeToken().type)
                    // Skips the update when a basket change arrives before the recommendation
                    // adapter is set.
                    if (this::basketRecommendedAdapter.isInitialized)
                        basketRecommendedAdapter
                            .updateRecommendationsBasketImage(recommendationItem.toMutableList())
                }, rx.functions.Action1<Throwable> { })
        )
    }

    /**
     * Sends a copy of the adapter's current list, so the presenter gets its own list. It raises
     * the progress dialog, and the reply arrives in onCheckDataOrderSuccess or
     * onCheckDataOrderError.
     */
    private fun getOrderData() {
        val basketIds = basketOrderAdapter.getOrdersList()
        showProgressDialog()
        presenter?.loadOrderData(ArrayList(basketIds))
    }

    /**
     * Acts only when basketManager has orders; an empty basket leaves the screen unchanged here.
     * The adapter is rebuilt from the manager's orders, with the club card appended as the last
     * row if there is one.
     */
    private fun checkBasketOrderCount() {
        if (basketManager.getOrders().isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.basket_clearView).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.basket_bottom).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.basket_searchBtn).visibility = View.VISIBLE

            val basketOrders: ArrayList<UiBasketOrder> = arrayListOf()
            // Uses copies, so the adapter rows and the manager's orders are not the same objects.
            basketManager.getOrders().map { basketOrders.add(it.copy()) }

            clubCard?.let {
                val uiBasketOrder = UiBasketOrder(
                    basketType = AppConstants.BasketRowType.CLUB_CARD,
                    clubCard = it
                )
                basketOrders.add(uiBasketOrder)
            }

            basketOrderAdapter.updateOrderListItems(basketOrders)
            setOrdersSum()
            setOrdersWeight()
        }
    }

    private fun showClearBasketDialog() {

        CustomDialog.Builder(baseActivity).apply {
            setCancelable(true)
            setIconResId(R.drawable.ic_cart)
            setMessageResId(R.string.clear_basket_question)
            // The negative button, labelled clear, empties the basket; the positive button only
            // closes the dialog.
            setNegativeButton(R.string.clear) { dialog ->
                removeAllOrders()
                dialog.dismiss()
            }
            setPositiveButton(R.string.cancel) { dialog -> dialog.dismiss() }
        }.run {
            show()
        }

    }

    //Проверка условий оплаты бонусной картой
    private fun checkClubCardPaymentSum(orders: ArrayList<UiBasketOrder>): UiDeliveryClubCard? {
        var userClubCard: UiDeliveryClubCard? = null
        if (isClubCardPayAccess) {
            val card = clubCard
            if (card == null) {
                buildAlertMessage("", getString(R.string.club_card_information_error))
            } else if (!card.clientInfoComplex) {
                //Данные не заполнены
                buildAlertMessage("",
                    "Для оплаты бонусной картой необходимо заполнить анкетные данные") {
                    openClubCardRegistrationScreen()
                }
            } else if (!(card.minAmount <= basketManager.getSumAllOrders())) {
                //Мин. сумма для списания бонусами
                buildAlertMessage("", "Минимальная сумма для оплаты: " + card.minAmount)
            } else {
                val paymentSum = clubCardPaymentSum
                if (paymentSum == null) {
                    //Сумма для оплаты бонусами не указана
                    buildAlertMessage("", "Укажите сумму для оплаты бонусами")
                } else {
                    // The limit is not rounded, but the alert shows it with toInt, so 2999.7
                    // appears as 2999.
                    val maxPaymentSum = basketManager.getSumAllOrders() * card.maxPercent / 100
                    if (!(paymentSum <= maxPaymentSum)) {
                        //Заданная сумма больше доступной для списания
                        buildAlertMessage("",
                            "Оплатить можно только " + card.maxPercent +
                                    "% от всей суммы заказа. Максимальная сумма для оплаты бонусами составляет: " +
                                    maxPaymentSum.toInt())
                    } else {
                        //условия оплаты соблюдены
                        userClubCard = UiDeliveryClubCard().apply {
                            useBonus = true
                            bonusPay = paymentSum.toString()
                        }
                        openDeliveryPersonFragmentScreen(orders, userClubCard)
                    }
                }
            }
        } else {
            // Without bonus payment, checkout goes straight on with a null card.
            openDeliveryPersonFragmentScreen(orders, userClubCard)
        }
        return userClubCard
    }

    /**
     * An authorized user's basket is cleared by the server, and the view is updated in
     * onRemoveAllOrdersSuccess. A guest's basket is cleared at once in the adapter, the manager
     * and the cache.
     */
    private fun removeAllOrders() {
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                showProgressDialog()
                presenter?.removeAllBasket()
            }
        } else {
            basketOrderAdapter.removeAllItems()
            basketManager.removeAllItems()
            PaperCache.instance.saveBasket(ArrayList())
            setOrdersSum()
            setOrdersWeight()
            showEmptyFragment()
        }
    }

    /**
     * Authorized removal waits for onRemoveBasketOrderSuccess. A guest removal updates the manager
     * and adapter, saves the adapter's list to the cache and rebuilds the rows if any remain.
     */
    private fun removeBasketOrder(order: UiBasketOrder) {
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                showProgressDialog()
                presenter?.removeBasketOrder(order.basketId, order.id)
            }
        } else {
            basketManager.removeOrderById(order.id.toString())
            basketOrderAdapter.removeItemById(order.id)
            PaperCache.instance.saveBasket(basketOrderAdapter.getOrdersList())
            checkBasketOrderCount()
        }
    }

    /**
     * The guest path updates the adapter row, the manager and the prices, then any cached entry
     * with the same id. The cache is saved only if it is non-empty, and the totals and order data
     * are refreshed afterwards.
     */
    private fun changeOrderQuantity(order: UiBasketOrder) {
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                showProgressDialog()
                presenter?.changeBasketOrderQuantity(order.basketId, order.quantity, order.id)
            }
        } else {
            basketOrderAdapter.changeItemQuantity(order.id, order.quantity)
            basketManager.changeOrderQuantity(order.id, order.quantity)
            basketOrderAdapter.updatePriceOrdersUiBasket(ArrayList(basketManager.getOrders()
                .map { it.copy() }))
            val cacheBasketOrders = PaperCache.instance.getBasket()
            if (cacheBasketOrders.isNotEmpty()) {
                // map is used only for its side effect of setting quantities, and its result is
                // discarded.
                cacheBasketOrders.map {
                    if (it.id == order.id) it.quantity = order.quantity
                }
                PaperCache.instance.saveBasket(cacheBasketOrders)
            }
            setOrdersSum()
            setOrdersWeight()
            getOrderData()
        }
    }

    /**
     * For an authorized user the order argument is not used. All local orders are pushed to the
     * server, and onAddAllOrderToBasketSuccess rebuilds the rows. Guests get the single row
     * updated in place.
     */
    private fun renderOrder(order: UiBasketOrder) {
        if (PaperCache.instance.isAuthorization()) {
            val localBasketOrders = basketManager.getLocalBasketOrders()
            showProgressDialog()
            presenter?.addListOrderToBasket(ArrayList(localBasketOrders))
        } else {
            basketOrderAdapter.updateOrderItem(order)
            setOrdersSum()
            setOrdersWeight()
            getOrderData()
        }
    }

    private fun showDeleteItemBasketDialog(order: UiBasketOrder) {
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(true)
            setIconResId(R.drawable.ic_trash_bin)
            setMessageResId(R.string.do_you_want_to_delete_an_item)
            setNegativeButton(R.string.clear) { dialog ->
                dialog.dismiss()
                // The dialog is dismissed before removal starts, and order data is requested right
                // after.
                removeBasketOrder(order)
                getOrderData()
            }
            setPositiveButton(R.string.cancel) { dialog -> dialog.dismiss() }
        }.run {
            show()
        }
    }

    /**
     * The text listener caps input at order.maxQuantity. For example, with a maximum of 5.0,
     * typing 7 is replaced by "5" with the cursor after it; text that is not an Int is ignored. On
     * apply, empty text or a value outside 1..maxQuantity changes nothing.
     */
    private fun showQuantityDialog(order: UiBasketOrder) {
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(false)
            setIconResId(R.drawable.ic_cart)
            setTitleResId(R.string.change_order_quantity)
            setMessageResId(R.string.enter_order_quantity)
            setEditTextData(
                CustomDialog.EditTextData.EditTextDataBuilder().apply {
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                    setTextChangeListener { dialog, text ->
                        // Не даём ввести количество больше доступного
                        val entered = text.toString().toIntOrNull() ?: return@setTextChangeListener
                        if (entered > order.maxQuantity) {
                            dialog.setEditTextText(order.maxQuantity.toInt().toString())
                            dialog.setEditTextSelection(order.maxQuantity.toInt().toString().length)
                        }
                    }
                }.build()
            )
            setNegativeButton(R.string.apply) { dialog ->
                dialog.dismiss()
                val quantity: String = dialog.getEditTextContent().toString()
                if (quantity.isNotEmpty()) {
                    val doubleQuantity: Int = quantity.toInt()
                    if (doubleQuantity >= 1 && doubleQuantity <= order.maxQuantity) {
                        // The entered Int is stored as a Double quantity before the change is
                        // sent.
                        order.quantity = doubleQuantity.toDouble()
                        changeOrderQuantity(order)
                        // The adapter row is refreshed after the change is applied or sent.
                        basketOrderAdapter.updateOrderQuantity(order)
                    }
                }
            }
        }.run {
            show()
        }
    }

    /**
     * Builds one recommendation section that carries the current basket, compare and favorite ids,
     * and replaces the recommendation adapter's content with it.
     */
    private fun initRecommendedItems(orders: ArrayList<UiSubcatalogOrder>) {

        val idsOrders = basketManager.getIdsOrders()
        val comparedOrderIds = compareManager.getCompareOrders().toMutableList()
        val favoritesOrderIds = favoriteManager.getOrdersId()

        val recommendationItem = UiRecommendationItem(
            category = getString(R.string.need_recommended_products_text),
            orders = orders,
            basketIdsList = idsOrders.toMutableList(),
            favoriteIdsList = favoritesOrderIds,
            compareIdsList = comparedOrderIds,
            listener = object : RecommendationOrderListener {
                override fun onClick(data: UiSubcatalogOrder) {
                    openOrderInfoFragmentScreen(Gson().toJson(data))
                }

                override fun onBasketClick(item: UiSubcatalogOrder) {
                    recommendationOrderBasketClick(item)
                }

                override fun onFavoriteClick(item: UiSubcatalogOrder) {

                }

                override fun onCompareClick(item: UiSubcatalogOrder) {

                }

            }
        )
        basketRecommendedAdapter.updateRecommendation(mutableListOf(recommendationItem))
    }

    /**
     * Out-of-stock items show an alert. In-stock items are mapped to a basket order; an authorized
     * user adds it through the helper, whose callback re-renders, while a guest adds it to the
     * local basket and re-renders at once.
     */
    private fun recommendationOrderBasketClick(subcatalogOrder: UiSubcatalogOrder) {
        if (subcatalogOrder.instock) {
            val uiOrder = BasketOrderMapper.mapSubCatalogOrder(subcatalogOrder)
            if (PaperCache.instance.isAuthorization()) {
                showProgressDialog()
                uiOrder?.let { order ->
                    basketFragment?.addOrderToBasket(order, {
                        // Reads the quantity now held by the manager for this id, after the helper
                        // has added the order.
                        basketManager.getOrderById(order.id)?.let {
                            recommendationOrderQuantity = it.quantity.toInt()
                        }
                        renderOrder(order)
                    })
                }
            } else if (uiOrder != null) {
                basketFragment?.addOrderToLocalBasket(uiOrder)
                selectedRecommendationOrder = uiOrder
                basketManager.getOrderById(uiOrder.id)?.let {
                    recommendationOrderQuantity = it.quantity.toInt()
                }
                renderOrder(uiOrder)
            }
        } else buildAlertMessage("", getString(R.string.order_detail_not_available))
    }

    /**
     * Raises isLoading; the list arrives in onLoadBasketOrdersListSuccess or
     * onLoadBasketOrdersListError.
     */
    private fun loadBasketOrderList() {
        showProgressDialog()
        presenter?.loadBasketOrdersList()
    }

    /**
     * The card is requested directly only for an authorized user whose stored value passes
     * validator.isValidPhone. In all other cases the attach screen opens.
     */
    private fun loadCardInfo() {
        if (!isLoading) {
            if (PaperCache.instance.isAuthorization()) {
                val userData = PaperCache.instance.getUserData().phone
                if (userData != null && userData.isNotEmpty() && validator.isValidPhone(userData)) {
                    showProgressDialog()
                    presenter?.loadCardInfoForAuthUser(userData)
                } else openAttachClubCardScreen()
            } else openAttachClubCardScreen()
        }
    }

    /**
     * The remaining amount is truncated to Int before the check. For example, with limit 3000 and
     * price 1200.5, 1799 remains: the bar shows, checkout is disabled, the ratio becomes about
     * 0.40 and the text cites 1799. A price of 2999.6 leaves 0, so the bar hides and checkout is
     * enabled; a limit of 0 always takes the second branch.
     */
    private fun updateMinimalOrderSum(price: Double) {
        if (isViewDestroyed()) return
        // calculate amount bar ratio
        val areaDifferentFloat = limit - price
        val areaDifferent = areaDifferentFloat.toInt()
        if (areaDifferent > 0 && limit > 0) {
            requireView().findViewById<View>(R.id.delivery_amount_layout)?.apply { visible() }
            requireView().findViewById<Button>(R.id.start_button)?.apply { disable() }
            amountRatio = price.toFloat() / limit.toFloat()
            requireView().findViewById<TextView>(R.id.tv_more_amount).text =
                Html.fromHtml(getString(R.string.pickup_more_amount_text, areaDifferent))
        } else {
            requireView().findViewById<View>(R.id.delivery_amount_layout)?.apply { gone() }
            requireView().findViewById<Button>(R.id.start_button)?.apply { enable() }
        }
    }

    /**
     * Sent without a progress dialog; the result arrives in onLoadCardInfoSuccess or
     * onLoadCardInfoError.
     */
    private fun loadClubCardInfo() {
        presenter?.loadCardInfo()
    }

    private fun clubCardDialogOnPositiveClick() {
        // A phone is passed only for an authorized user; guests open the card screen with null.
        var userPhone: String? = null
        if (PaperCache.instance.isAuthorization()) {
            userPhone = PaperCache.instance.getUserData().phone
        }
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.ClubCardScreen(userPhone, true)
        )
    }

    private fun openSearchFragmentScreen() {
        hideKeyboard()
        // Handler() binds to the current thread's looper, so navigation runs 150 ms after the
        // keyboard is hidden.
        Handler().postDelayed({
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
        }, 150L)
    }

    private fun onYandexDeliveryClick() {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.LinkScreen(
                resourceManager.getString(R.string.delivery_yandex_link_name),
                "${PaperPref.baseUrl}$URL_YANDEX_DELIVERY"
            )
        )
    }

    private fun openOrderInfoFragmentScreen(orderJson: String) {
        hideKeyboard()
        Handler().postDelayed({
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.OrderInfoScreen(orderJson))
        }, 150L)
    }

    private fun openAttachClubCardScreen(phone: String? = null) {
        hideKeyboard()
        // This screen is opened after 100 ms, while the other navigation methods wait 150 ms.
        Handler().postDelayed({
            (parentFragment as RouterProvider).router.navigateTo(
                Screens.Companion.ClubCardScreen(phone, true)
            )
        }, 100L)
    }

    private fun openClubCardRegistrationScreen() {
        hideKeyboard()
        Handler().postDelayed({
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.ClubCardRegistrationScreen(true))
        }, 150L)
    }

    private fun openDeliveryPersonFragmentScreen(
        orders: ArrayList<UiBasketOrder>,
        clubCard: UiDeliveryClubCard?
    ) {
        hideKeyboard()
        // Whether a bonus row exists is read now, before the delay, and that value goes to the
        // delivery screen with the orders, promocode and card.
        var isBonusItemExist = basketOrderAdapter.isBonusItemExist()
        Handler().postDelayed({
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.DeliveryPersonScreen(
                    orders, promocode, clubCard, isBonusItemExist
                ))
        }, 150L)
    }

    //Расчет итоговой суммы по заказу
    private fun setOrdersSum() {
        if (requireView().findViewById<LinearLayout>(R.id.basket_sum_layout) != null &&
            requireView().findViewById<LinearLayout>(R.id.basket_sum_with_discount_layout) != null
        ) {
            requireView().findViewById<LinearLayout>(R.id.basket_sum_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.basket_sum_with_discount_layout).visibility = View.GONE
            if (requireView().findViewById<TextView>(R.id.orders_sum) != null) {
                requireView().findViewById<TextView>(R.id.orders_sum).text =
                    formatPriceText("%.2f".format(basketManager.getSumAllOrders())) +
                        " ₽"

            }
        }
    }

    /**
     * The old sum comes from the adapter's totals and the new sum from the manager. The
     * strike-through flag is OR-ed into the paint flags, so other flags stay and repeated calls
     * keep it set.
     */
    private fun setOrdersSumWithDiscount() {
        if (requireView().findViewById<LinearLayout>(R.id.basket_sum_layout) != null &&
            requireView().findViewById<LinearLayout>(R.id.basket_sum_with_discount_layout) != null
        ) {
            requireView().findViewById<LinearLayout>(R.id.basket_sum_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.basket_sum_with_discount_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.old_sum_textview).text =
                formatPriceText("%.2f".format(basketOrderAdapter.getSumAllOrders())) + " ₽"
            requireView().findViewById<TextView>(R.id.orders_sum_with_discount).text =
                formatPriceText("%.2f".format(basketManager.getSumAllOrders())) + " ₽"
            requireView().findViewById<TextView>(R.id.orders_sum_with_discount).paintFlags =
                requireView().findViewById<TextView>(R.id.orders_sum_with_discount).paintFlags or
                        Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    //Общий вес заказа
    private fun setOrdersWeight() {
        // The weight is formatted to two decimals and placed into the delivery_weight string.
        if (requireView().findViewById<TextView>(R.id.txt_weight) != null) {
            requireView().findViewById<TextView>(R.id.txt_weight).text =
                getString(R.string.delivery_weight,
                    "%.2f".format(basketManager.getWeightAllOrders())
                )
        }
    }

    /**
     * Applies a confirmed quantity the same way as the guest path, except that the cached basket
     * is not touched.
     */
    override fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double) {
        if (!isViewDestroyed()) {
            isLoading = false
            basketOrderAdapter.changeItemQuantity(orderId, quantity)
            basketManager.changeOrderQuantity(orderId, quantity)
            basketOrderAdapter.updatePriceOrdersUiBasket(ArrayList(basketManager.getOrders()
                .map { it.copy() }))
            setOrdersSum()
            setOrdersWeight()
            getOrderData()
            hideProgressDialog()
        }
    }

    override fun onLoadRecommendedOrdersSuccess(orders: ArrayList<UiSubcatalogOrder>) {
        // Runs without the destroyed-view check used by the other callbacks.
        initRecommendedItems(orders)
    }

    //Обрабатываем и выводим сообщения со статусом Ошибка
    override fun <T> showError(data: Single<T>?) {
        if (!isViewDestroyed()) {
            // A null error source shows nothing.
            if (data != null) {
                showErrorDialog(false, data)
            }
        }
    }

    /**
     * Shows the limit as an Int, so 2999.99 is shown as 2999, then recomputes the bar and checkout
     * state.
     */
    override fun onLoadOrdersLimitSuccess(limit: Double) {
        this.limit = limit

        requireView().findViewById<TextView>(R.id.tv_min_amount).text =
            getString(R.string.pickup_min_amount_text, limit.toInt())
        updateMinimalOrderSum(basketManager.getSumAllOrders())
    }

    override fun onResume() {
        super.onResume()

        // A code applied earlier is cleared on each resume and must be entered again.
        promocode = null
        // Fills rows from the manager right away; the server sync follows after 150 ms.
        checkBasketOrderCount()

        Handler().postDelayed({

            // An authorized user with pending local orders pushes them first, otherwise the server
            // list is loaded. Guests only load club-card info.
            if (PaperCache.instance.isAuthorization()) {
                val localBasketOrders = basketManager.getLocalBasketOrders()
                if (localBasketOrders.isNotEmpty()) {
                    showProgressDialog()
                    presenter?.addListOrderToBasket(ArrayList(localBasketOrders))
                } else loadBasketOrderList()
            } else {
                loadClubCardInfo()
            }

        }, 150L)
    }

    /**
     * An empty list changes nothing shown. Otherwise MAIN_ITEM rows refill the manager, a
     * CLUB_CARD row sets clubCard and other types are only logged. The adapter receives copies of
     * all rows, including the card row.
     */
    override fun onLoadBasketOrdersListSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            isLoading = false
            if (orders.size > 0) {
                basketOrderAdapter.removeAllItems()
                basketManager.clear()
                orders.map {
                    when (it.basketType) {
                        AppConstants.BasketRowType.MAIN_ITEM -> {
                            basketManager.addOrder(it)
                        }
                        AppConstants.BasketRowType.CLUB_CARD -> {
                            clubCard = it.clubCard
                        }
                        else -> {
                            timber.log.Timber.e("debug: Не реализованный тип ${it.basketType}")
                        }
                    }
                }
                val orderIds: ArrayList<UiBasketOrder> = arrayListOf()
                orders.map { orderIds.add(it.copy()) }
                basketOrderAdapter.updateOrderListItems(orderIds)
                requireView().findViewById<TextView>(R.id.basket_clearView).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.basket_bottom).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.basket_searchBtn).visibility = View.VISIBLE
                setOrdersSum()
                setOrdersWeight()
                basketOrderAdapter.updatePromocodeItemView()
                getOrderData()
            }
        }
    }

    /**
     * Like the other error callbacks, it drops the progress dialog and isLoading, then shows the
     * server message.
     */
    override fun onLoadBasketOrdersListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * The adapter applies the per-item discounts first, so the totals shown next include them.
     */
    override fun onApplyPromocodeSuccess(orders: ArrayList<PromocodeDataDiscount>) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            basketOrderAdapter.updatePriceOrders(ArrayList(orders))
            setOrdersSumWithDiscount()
        }
    }

    override fun onApplyPromocodeError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            promocode = null
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * The first dialog action passes the stored phone only when the user is authorized and it
     * passes isValidPhone; the second opens the attach screen without a phone.
     */
    override fun onCheckPhoneSuccess(isRegister: Boolean) {
        if (!isViewDestroyed()) {
            isLoading = false
            ClubCardDialog.showClubCardDialog(isRegister, true, WeakReference(baseActivity),
                {
                    var userPhone: String? = null
                    if (PaperCache.instance.isAuthorization()) {
                        val userPhoneEmail = PaperCache.instance.getUserData().phone
                        if (validator.isValidPhone(userPhoneEmail)) userPhone = userPhoneEmail
                    }
                    openAttachClubCardScreen(userPhone)
                },
                { openAttachClubCardScreen() }
            )
        }
    }

    override fun onCheckPhoneError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            if (errorMessage.isNotEmpty()) {
                buildAlertMessage("", errorMessage) {}
            }
        }
    }

    /**
     * A card row is added only when none exists yet and the adapter has rows; clubCard is set only
     * in that case. A null card removes the row and clears the field, and order data is requested
     * in every case.
     */
    override fun onLoadCardInfoSuccess(clubCard: UiClubCard?) {

        if (!isViewDestroyed()) {
            if (clubCard != null) {
                if (!basketOrderAdapter.isBonusItemExist()) {
                    if (basketOrderAdapter.getOrdersList().isNotEmpty()) {
                        val uiBasketOrder = UiBasketOrder(
                            basketType = AppConstants.BasketRowType.CLUB_CARD,
                            clubCard = clubCard,
                            isSelected = false
                        )
                        basketOrderAdapter.add(uiBasketOrder)
                        basketOrderAdapter.updatePromocodeItemView()
                        this.clubCard = clubCard
                    }
                }
            } else {
                basketOrderAdapter.removeClubCardItem()
                basketOrderAdapter.updatePromocodeItemView()
                clearClubCard()
            }
        }
        getOrderData()
    }

    override fun clearClubCard() {
        clubCard = null
    }

    /**
     * Order data is still requested after a card error.
     */
    override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
        getOrderData()
    }

    override fun onCheckCardInfoSuccess(clubCard: UiClubCard?) {
        if (!isViewDestroyed()) {
            clubCard?.let {
                // The dialog appears only when a card came back; cardAttached picks its variant.
                ClubCardDialog.showClubCardDialog(it.cardAttached, true, WeakReference(baseActivity), {clubCardDialogOnPositiveClick()})
            }
        }
    }

    override fun onCheckCardInfoError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    override fun onLoadRecommendedOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * If the order is not allowed, the basket is emptied and the server message is shown.
     * Otherwise the data is cached, and the basket is either shown empty (manager empty) or
     * filled. For each delivery option that is not hidden, the button state is set again, so the
     * last such option decides. For example, with options at 1000 and 5000 and a sum of 3000,
     * checkout ends disabled and the minimum-sum row shows the 5000 option.
     */
    override fun onCheckDataOrderSuccess(orderData: CheckOrderData?) {
        if (!isViewDestroyed()) {
            orderData?.let {
                if (!it.order.allowOrder) {
                    showEmptyFragment()
                    removeAllOrders()
                    requireView().findViewById<LinearLayout>(R.id.ll_sorry).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txt_allowOrderMessage).text = it.order.allowOrderMessage
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                    PaperCache.instance.saveOrderData(it)
                    //Может было только что удалено
                    if (basketManager.getOrders().isEmpty()) {
                        showEmptyFragment()
                        removeAllOrders()
                    } else {
                        hideEmptyFragment()
                        it.delivery?.run {
                            this.forEach { data ->
                                if (!data.hide) {
                                    val sumAllOrders = basketManager.getSumAllOrders()
                                    requireView().findViewById<Button>(R.id.start_button).isEnabled =
                                        data.minSum.toFloat() <= sumAllOrders
                                    if (data.minSum.toFloat() <= sumAllOrders) {
                                        basketOrderAdapter.removeMinSumOrderItemView()
                                        requireView().findViewById<Button>(R.id.start_button).isEnabled = true
                                    } else {
                                        basketOrderAdapter.updateMinSumOrderItemView(
                                            data.allowOrderMessage,
                                            data.minSum,
                                            sumAllOrders
                                        )
                                        basketOrderAdapter.updateGetRecommendedView()
                                        requireView().findViewById<Button>(R.id.start_button).isEnabled = false
                                    }

                                }

                            }
                        }

                    }

                }
            }

        }
    }

    /**
     * Any failure here leaves the screen in its empty state.
     */
    override fun onCheckDataOrderError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            showEmptyFragment()
        }
    }

    /**
     * Switches the adapter to the empty-basket view with recommendations. It removes the
     * minimum-sum and promocode rows and hides the clear button, the bottom card and search.
     */
    override fun showEmptyFragment() {
        if (!isViewDestroyed()) {
            basketOrderAdapter.updateEmptyBasketView()
            basketOrderAdapter.updateGetRecommendedView()
            basketOrderAdapter.removeMinSumOrderItemView()
            basketOrderAdapter.removePromocodeItem()
            requireView().findViewById<TextView>(R.id.basket_clearView).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.basket_bottom).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.basket_searchBtn).visibility = View.GONE
        }
    }

    /**
     * Removes the empty view and shows the clear button, the bottom card and search again.
     */
    override fun hideEmptyFragment() {
        if (!isViewDestroyed()) {
            basketOrderAdapter.removeEmptyBasketView()
            requireView().findViewById<TextView>(R.id.basket_clearView).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.basket_bottom).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.basket_searchBtn).visibility = View.VISIBLE
        }
    }

    /**
     * Clears the adapter and manager and resets the total. The cache and weight are not touched,
     * and there is no destroyed-view check.
     */
    override fun clearAllOrders() {
        basketOrderAdapter.removeAllItems()
        basketManager.removeAllItems()
        showEmptyFragment()
        setOrdersSum()
    }

    override fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * The adapter gets copies of the orders with the card row appended, while the manager gets
     * only the plain orders. Order data is refreshed last.
     */
    override fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>, clubCard: UiBasketOrder?) {
        if (!isViewDestroyed()) {
            if (clubCard != null) {
                val allOrders = orders.plus(clubCard)
                basketOrderAdapter.updateOrderListItems(allOrders.map { it.copy() as UiBasketOrder }.toCollection(arrayListOf()))
            } else {
                basketOrderAdapter.updateOrderListItems(ArrayList(orders.map { it.copy() }))
            }
            basketManager.removeAllItems()
            basketManager.addAllOrders(orders)
            setOrdersSum()
            setOrdersWeight()
            isLoading = false
            hideProgressDialog()

            getOrderData()
        }
    }

    override fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Sets isLoading only while the view exists; super<BaseFragment> names the base class
     * explicitly.
     */
    override fun showProgressDialog() {
        if (!isViewDestroyed()) {
            isLoading = true
            super<BaseFragment>.showProgressDialog()
        }
    }

    override fun hideProgressDialog() {
        if (!isViewDestroyed()) {
            isLoading = false
            super<BaseFragment>.hideProgressDialog()
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Clears the adapter and manager, then drops the loading state.
     */
    override fun onRemoveAllOrdersSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false
            clearAllOrders()
            hideProgressDialog()
            showEmptyFragment()
        }
    }

    override fun onRemoveAllOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Removes the confirmed row from the manager and adapter, and reprices the remaining rows from
     * manager copies. It then rebuilds the list if orders remain and refreshes order data.
     */
    override fun onRemoveBasketOrderSuccess(orderId: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            basketManager.removeOrderById(orderId.toString())
            basketOrderAdapter.removeItemById(orderId)
            basketOrderAdapter.updatePriceOrdersUiBasket(ArrayList(basketManager.getOrders()
                .map { it.copy() }))
            checkBasketOrderCount()
            getOrderData()
            hideProgressDialog()
        }
    }

    override fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * The subscription exists only if first initialization ran, hence the initialization check.
     */
    override fun onDestroy() {
        if (this::subscription.isInitialized) {
            subscription.unsubscribe()
        }
        super.onDestroy()
    }

    override fun presenterDetach() {
        // Only detaches if the presenter was ever created.
        presenter?.detachView()
    }

    companion object {

        /**
         * Path appended to the base URL for the courier-delivery page.
         */
        private const val URL_YANDEX_DELIVERY = "/kurerskaya-dostavka-yandeks-taksi/?MOBILE_APP_VIEW=Y"

        fun newInstance(): BasketFragment {
            return BasketFragment()
        }

    }

}
