/*
 * Runs the pickup step of checkout. It shows the basket rows with editable quantities, a list of
 * stores, weight and price totals, an optional promocode discount and a "collect it myself"
 * switch. On the Next button it builds a pickup order request and hands it to the parent
 * DeliveryPickupPagerFragment. The orders, user data, promocode and club card arrive as arguments.
 * First initialization creates the presenter and the progress dialog and then wires the adapters,
 * while onResume asks for pickup data, whose success callback fills the store list. Quantity
 * changes and deletions go to the server through the presenter when PaperCache reports
 * isAuthorization, and the matching callbacks then update the views. Otherwise they are applied
 * locally to the adapter, basketManager and the cached basket. Totals are redrawn from
 * basketManager, and orderingStoreManager keeps a copy of the store list for setUserVisibleHint.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.kyleduo.switchbutton.SwitchButton
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData
import com.tallebex.stroyland.android.api.response.delivery.pickup.PickupData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.ext.SpannableBuilder
import com.tallebex.stroyland.android.ext.createTextViewBuilder
import com.tallebex.stroyland.android.ext.editText
import com.tallebex.stroyland.android.ext.removeAllSpans
import com.tallebex.stroyland.android.ui.ItemPickUpAddressesDecoration
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ChangeQuantityAdapter
import com.tallebex.stroyland.android.ui.adapters.PickupAddressesAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickup
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryUserData
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.BasketRowType
import com.tallebex.stroyland.android.utils.disable
import com.tallebex.stroyland.android.utils.enable
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.CustomDialog

import io.reactivex.Single

/**
 * Acts as the view for PickupFragmentPresenter. Every presenter callback checks isViewDestroyed
 * first, so a response that arrives after the view is gone changes nothing.
 */
class PickupFragment : BaseFragment(),
    BackButtonListener,
    PickupFragmentContract.ViewInterface {

    /**
     * Argument keys for the Bundle built in newInstance. The rest of the fragment reads these
     * values back only through the DeliveryPickupPagerFragment helpers that take arguments.
     */
    companion object {
        private const val ORDERS_LIST_KEY = "ORDERS_LIST_KEY"
        private const val USER_DATA_KEY = "USER_DATA_KEY"
        private const val PROMOCODE = "PROMOCODE"
        private const val CLUB_CARD = "CLUB_CARD"

        /**
         * Stores orders, user and club card as Gson JSON strings and the promocode as a plain
         * string. A null clubCard is serialized by Gson as the text "null" rather than left out.
         */
        fun newInstance(
            orders: ArrayList<UiBasketOrder>,
            user: UiDeliveryUserData,
            promocode: String?,
            clubCard: UiDeliveryClubCard?
        ) = PickupFragment().apply {
            val ordersJson = Gson().toJson(orders)
            val userDataJson = Gson().toJson(user)
            val clubCardJson = Gson().toJson(clubCard)

            arguments = Bundle().apply {
                putString(ORDERS_LIST_KEY, ordersJson)
                putString(USER_DATA_KEY, userDataJson)
                putString(PROMOCODE, promocode)
                putString(CLUB_CARD, clubCardJson)
            }
        }
    }

    /**
     * Null until the first initialization. Every call goes through ?., so a call made earlier
     * sends no request.
     */
    private var presenter: PickupFragmentPresenter? = null
    /**
     * Assigned in initProgressDialog. showProgressDialog and hideProgressDialog read it, so they
     * must not run before the first initialization.
     */
    private lateinit var progressDialog: Dialog
    /**
     * Set to true at the end of init(). setUserVisibleHint refreshes the lists only while it is
     * true.
     */
    private var isInit = false
    /**
     * Set to true by onApplyPromocodeSuccess and to false by onApplyPromocodeError. It decides
     * which branch setOrdersSum takes.
     */
    private var isPromocodeApply = false
    /**
     * While it is true, changeOrderQuantity and removeBasketOrder send no request. Every basket
     * callback resets it to false.
     */
    private var isLoading = false
    /**
     * Holds the last successful pickup response. checkPickupFields and createPickupOrder read
     * deliveryId from it, and checkDeliveryPossibility rebuilds the store list from it.
     */
    private var pickupInfoResponse: PickupData? = null

    /**
     * Both adapters are created in initPickupAddresses. pickupAddressesAdapter receives
     * changeQuantityAdapter, so the quantity adapter has to exist first.
     */
    private lateinit var pickupAddressesAdapter: PickupAddressesAdapter
    private lateinit var changeQuantityAdapter: ChangeQuantityAdapter

    /**
     * Maps each store in the response to a UiDeliveryAddress. A store whose products list is null
     * gets an empty fewProducts list, and an empty list is what enables Next when that store is
     * picked.
     */
    private fun initPickupViews(pickupData: PickupData) {
        val storeList = ArrayList(pickupData.data.store.map {
            UiDeliveryAddress(
                id = it.id,
                address = it.name,
                time = it.schedule,
                fewProducts = it.products?.map { itProd ->
                    UiDeliveryAddress.FewProduct(
                        productId = itProd.productId,
                        maxQuantityInStore = itProd.maxQuantityInStore
                    )
                }?.toMutableList() ?: mutableListOf(),
                isOpened = it.isOpened
            )
        })

        // The adapter is cleared before the new list goes in, so stores are not duplicated on
        // repeated responses. chooseFirstAvailable runs last, after the list exists to choose
        // from.
        pickupAddressesAdapter.also {
            it.clear()
            it.updateAddressListItems(storeList)
            it.chooseFirstAvailable()
        }
        // Keeps orderingStoreManager in step with the adapter, because setUserVisibleHint restores
        // the store list from it.
        orderingStoreManager.removeAllItems()
        orderingStoreManager.addAllStore(storeList)
    }

    /**
     * Creates the quantity adapter and the store adapter. Each quantity callback starts its action
     * and then calls loadOrderData. For the dialog callbacks this means the call happens before
     * the user answers the dialog.
     */
    private fun initPickupAddresses() {
        requireView().findViewById<RecyclerView>(R.id.pickup_addresses).setVerticalLayoutManager()

        // Инициализация списка продуктов
        changeQuantityAdapter = ChangeQuantityAdapter(
            list = arrayListOf(),
            onCounterClick = { order, maxQuantityInStore ->
                if (order.instock) {
                    // При нажатии на цифру открываем диалог ввода кол-ва
                    showQuantityDialog(order, maxQuantityInStore)
                }
                loadOrderData()
            },
            onDeleteItem = { uiBasketOrder ->
                showDeleteItemBasketDialog(uiBasketOrder)
                loadOrderData()
            },
            onChangeQuantity = { uiBasketOrder ->
                changeOrderQuantity(uiBasketOrder)
                loadOrderData()
            }
        )


        // Selecting a store turns the self-collect switch on or off by the store's isOpened flag.
        // Next is enabled only when the store's fewProducts list is empty. The order rows are then
        // rebound against that store's fewProducts.
        pickupAddressesAdapter = PickupAddressesAdapter(
            list = arrayListOf(),
            changeQuantityAdapter = changeQuantityAdapter,
            onClick = {
                checkStoreIsOpened(it.isOpened)
                nextButtonToggle(it.fewProducts.isEmpty())
                if (basketManager.getOrders().isNotEmpty()) {
                    // copy() gives the adapter objects that are separate from the ones
                    // basketManager holds.
                    changeQuantityAdapter.updateOrderListItems(
                        ArrayList(basketManager.getOrders().flatMap { order -> listOf(order.copy()) }),
                        it.fewProducts
                    )
                }
            }
        )
        // Nested scrolling is turned off on this list.
        requireView().findViewById<RecyclerView>(R.id.pickup_addresses).apply {
            adapter = pickupAddressesAdapter
            isNestedScrollingEnabled = false
        }

        // Runs after the adapters exist, because checkBasketOrderCount binds rows into
        // changeQuantityAdapter. With an empty basket it returns to the parent instead.
        checkBasketOrderCount()
        // The item decoration is added only when a context is attached.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.pickup_addresses)
                .addItemDecoration(
                    ItemPickUpAddressesDecoration(it)
                )
        }
    }

    /**
     * Formats basketManager's total weight with two decimals in the default locale. Every comma in
     * the final text then becomes a dot, so "3,50" is shown as "3.50".
     */
    private fun setOrdersWeight() {
        var orderWeightSum =
            String.format("%.2f", basketManager.getWeightAllOrders())
        orderWeightSum = getString(R.string.delivery_weight, orderWeightSum).replace(",", ".")

        // The font and 1.15 size spans run from 0 to lastIndex - 2, so the last three characters
        // keep the plain style. For a 10-character text the span end is 7.
        requireView().findViewById<TextView?>(R.id.weight_text_view)
            ?.editText(orderWeightSum)
            ?.setFont(0, orderWeightSum.lastIndex - 2)
            ?.setRelativeSize(0, orderWeightSum.lastIndex - 2, 1.15f)
            ?.apply()
    }

    /**
     * Redraws the price from basketManager's sum. With a promocode applied, the full sum goes into
     * the main price view, which is then struck through and grayed. The sale view keeps the text
     * set by onApplyPromocodeSuccess and is only restyled. Without a promocode the sale view is
     * hidden and the sum is styled in full.
     */
    private fun setOrdersSum() {
        val orderSum =
            String.format("%.2f", basketManager.getSumAllOrders())

        val sumString =
            UiUtils.formatPriceText(orderSum) + " \u20bd"

        val priceBuilder: SpannableBuilder

        if (isPromocodeApply) {
            val priceTextView = requireView().findViewById<TextView>(R.id.order_price_text_view)
            val salePriceTextView = requireView().findViewById<TextView>(R.id.tv_order_price_sale_pickup)

            // Old spans are removed before the new text and style are set, so styles do not pile
            // up across redraws.
            priceTextView.removeAllSpans() // Удаляем все спаны

            salePriceTextView.removeAllSpans() // Удаляем все спаны
            salePriceTextView.visible()

            priceTextView.text =
                sumString // Заменяем текст

            // This must run after the text is replaced, because it wraps the current text in a
            // strikethrough span. Setting the text afterwards would drop that span.
            setGrayColorPriceText()

            // Builds on the text already in the sale view. The font and size spans end at length -
            // 2, which leaves the last two characters plain.
            priceBuilder = salePriceTextView.createTextViewBuilder()
            priceBuilder.setForegroundColor(0, salePriceTextView.text.lastIndex)
            priceBuilder.setFont(0, salePriceTextView.text.length - 2)
            priceBuilder.setRelativeSize(0, salePriceTextView.text.length - 2, 1.35f)
        } else {
            // When no promocode is applied, the sale view is hidden and the whole price string
            // gets the color, font and size spans.
            requireView().findViewById<TextView>(R.id.tv_order_price_sale_pickup).gone()
            priceBuilder = requireView().findViewById<TextView>(R.id.order_price_text_view)
                .editText(sumString)
            priceBuilder.setForegroundColor(0, sumString.lastIndex)
            priceBuilder.setFont(0, sumString.lastIndex)
            priceBuilder.setRelativeSize(0, sumString.lastIndex, 1.35f)
        }

        priceBuilder.apply()
    }

    /**
     * Grays the main price, sets it to 15 (the TextView.textSize setter takes scaled pixels) and
     * strikes through its whole current text. It must be called after that text is set.
     */
    private fun setGrayColorPriceText() {
        val priceTextView = requireView().findViewById<TextView>(R.id.order_price_text_view)
        priceTextView.setTextColor(
            UiUtils.getColor(
                R.color.colorGreyHintEditText,
                requireContext()
            )
        )

        priceTextView.textSize = 15f
        val spannableString = SpannableString(priceTextView.text)
        val strikethroughSpan =
            StrikethroughSpan()
        spannableString.setSpan(
            strikethroughSpan,
            0,
            priceTextView.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceTextView.text = spannableString
    }

    /**
     * Computes weight, price and row count from the given list rather than from basketManager. It
     * is used at init and whenever the page becomes visible. If a promocode was passed in, it also
     * starts a promocode request, whose success callback then overwrites the price display.
     */
    @SuppressLint("SetTextI18n")
    private fun setupWeightAndPrice(orders: ArrayList<UiBasketOrder>) {
        requireView().findViewById<TextView>(R.id.tv_order_price_sale_pickup).gone()
        // The count is the number of rows, not the sum of quantities. Two rows with quantities 3
        // and 5 show "(2 шт.)".
        requireView().findViewById<TextView>(R.id.weight_order).text =
            getString(R.string.weight) + " (${orders.size} шт.)"

        // The try covers the whole sum, so if any row's weight fails to parse, the total weight
        // becomes 0.0.
        var orderWeightSum: Double =
            try {
                orders.sumByDouble {
                    it.weight.toDouble() * it.quantity
                }
            } catch (ex: Exception) {
                0.0
            }

        // Example: a row with weight "500" and quantity 3 gives 1500, which becomes 1.50 after the
        // division and formatting.
        orderWeightSum /= 1000

        var orderWeightSumText =
            String.format("%.2f", orderWeightSum)
        orderWeightSumText =
            getString(R.string.delivery_weight, orderWeightSumText).replace(",", ".")
        val weightBuilder = requireView().findViewById<TextView>(R.id.weight_text_view)
            .editText(orderWeightSumText)
        weightBuilder.setFont(0, orderWeightSumText.lastIndex - 2)
        weightBuilder.setRelativeSize(0, orderWeightSumText.lastIndex - 2, 1.15f)
        weightBuilder.apply()

        // The promocode comes from the fragment arguments, so it is applied again each time this
        // method runs.
        val promocode = DeliveryPickupPagerFragment.getPromocode(arguments)
        promocode?.let {
            showProgressDialog()

            // The request lists one entry per row, holding the product id as a string and its
            // quantity.
            presenter?.let { currentPresenter ->
                val ordersPromocode = arrayListOf<RequestCreateOrderDeliveryBasket>()
                orders.forEach { order ->
                    ordersPromocode.add(
                        RequestCreateOrderDeliveryBasket(
                            order.id.toString(),
                            order.quantity
                        )
                    )
                }
                currentPresenter.applyPromocode(promocode, ordersPromocode)
            }
        }

        // Обновляем сумму
        var orderSum = 0.0
        // This is the undiscounted sum of price times quantity. For example, 2 × 150.0 + 1 × 99.5
        // gives 399.50.
        orders.forEach { order ->
            orderSum += (order.price * order.quantity)
        }

        val orderSumText =
            String.format("%.2f", orderSum)

        val orderPriceText =
            getString(R.string.delivery_price, UiUtils.formatPriceText(orderSumText))
        val priceBuilder = requireView().findViewById<TextView>(R.id.order_price_text_view)
            .editText(orderPriceText)
        priceBuilder.setForegroundColor(0, orderPriceText.lastIndex)
        priceBuilder.setFont(0, orderPriceText.lastIndex)
        priceBuilder.setRelativeSize(0, orderPriceText.lastIndex, 1.35f)
        priceBuilder.apply()
    }

    /**
     * Builds a full-screen, titleless, transparent progress dialog. Cancelling it, for example
     * with the back key, routes to onBackPressed, which returns to the parent fragment.
     */
    private fun initProgressDialog() {
        progressDialog = Dialog(
            baseActivity,
            R.style.AppTheme
        )
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(
            R.layout.dialog_delivery_progress
        )
        // FLAG_LAYOUT_NO_LIMITS lets the dialog window extend past the screen decorations.
        progressDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        progressDialog.setOnCancelListener {
            onBackPressed()
        }

        progressDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
    }

    /**
     * Opens a number-entry dialog for one row. validate rewrites the field as the user types, and
     * the apply button (the existing comment above it gives the rule) commits the value.
     */
    private fun showQuantityDialog(order: UiBasketOrder, maxQuantityInStore: Double) {
        // Runs on every text change. Text that does not parse, such as an empty field, counts as
        // 1.0, so neither clamp fires and the field can stay empty.
        fun validate(
            dialog: CustomDialog,
            text: CharSequence?
        ) {
            // Если вбитое значение больше, установит значение ограничения (по наличию)
            val currentQuantity: Double =
                try {
                    text.toString().toDouble()
                } catch (exception: Exception) {
                    1.0
                }

            // Example: with maxQuantity 5.0, typing 8 replaces the text with "5" and puts the
            // cursor after it.
            if (currentQuantity > order.maxQuantity) {
                // Если значения в наличии нет (=бесконечность), разрешаем просто вводить.
                if (order.maxQuantity != 0.0) {
                    // toInt truncates, so a maxQuantity of 4.7 caps the field at "4".
                    val maxQuantity = order.maxQuantity.toInt()
                    dialog.setEditTextText(maxQuantity.toString())
                    dialog.setEditTextSelection(maxQuantity.toString().length)
                }
            }

            // Typing 0 replaces the text with "1".
            if (currentQuantity < 1) {
                dialog.setEditTextText(1.toString())
                dialog.setEditTextSelection(1)
            }
        }

        // Cancelable is false, so only the apply button closes the dialog.
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(false)
            setIconResId(R.drawable.ic_cart)
            setTitleResId(R.string.change_order_quantity)
            setMessageResId(R.string.enter_order_quantity)
            setEditTextData(CustomDialog.EditTextData.EditTextDataBuilder()
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setTextChangeListener(::validate)
                .build())
            // The apply action sits on the negative button. The quantity is taken only when it is
            // at least 1 and not above order.maxQuantity, which 0.0 leaves unlimited. Otherwise
            // the dialog just closes and nothing changes.
            setNegativeButton(R.string.apply) { selectedDialog ->

                // Скрываем диалог
                selectedDialog.dismiss()
                // The dialog is dismissed before the text is read. Empty text leaves the quantity
                // unchanged.
                selectedDialog.editTextContent.toString().apply {
                    if (this.isNotEmpty()) {
                        val quantityInt = this.toInt()
                        if (quantityInt >= 1 && (order.maxQuantity == 0.0 || quantityInt.toDouble() <= order.maxQuantity)) {
                            order.quantity = quantityInt.toDouble()

                            // Изменяем для конкретного заказа значение кол-ва
                            changeOrderQuantity(order)
                            // Изменяем кол-во для конкретного заказа в адаптере
                            changeQuantityAdapter.updateOrderQuantity(order)
                        }
                    }
                }
            }
            this.show()
        }
    }

    /**
     * A closed store forces the self-collect switch off and disables it. An open store only
     * enables it and keeps its current state.
     */
    private fun checkStoreIsOpened(flag: Boolean) {
        if (flag) {
            requireView().findViewById<SwitchButton>(R.id.switch_collect_it_myself).apply {
                enable()
            }
        } else {
            requireView().findViewById<SwitchButton>(R.id.switch_collect_it_myself).apply {
                isChecked = false
                disable()
            }
        }
    }

    /**
     * Sends the presenter a new list holding the adapter's current rows, not the adapter's own
     * list object.
     */
    private fun loadOrderData() {
        val ordersList = changeQuantityAdapter.getOrdersList()
        presenter?.loadOrderData(ArrayList(ordersList))
    }

    /*
        Диалог с сообщением о невозможности оформить заказ и переходом в каталог
    */
    @SuppressLint("SetTextI18n")
    private fun showBasketAlertDialog(
        textMessage: String
    ) {
       // The return_to_market button switches MainActivity to tab 1, so this cast requires
       // baseActivity to be a MainActivity.
       CustomDialog.Builder(baseActivity).apply {
            setIconResId(R.drawable.ic_cart)
            setMessageText(textMessage)
            setNegativeButton(R.string.return_to_market) {
                (baseActivity as MainActivity).navigationByTabs(1)
                it.dismiss()
            }
            setPositiveButton(
                R.string.cancel
            ) {
                it.dismiss()
            }
            this.show()
        }
    }

    /**
     * Hides the progress dialog and shows the message with an empty title. onPickupDataError
     * routes here as well.
     */
    override fun onError(
        errorMessage: String,
        errorCode: Int
    ) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Lets the parent read the init flag. setInit(false) makes setUserVisibleHint skip its refresh
     * until init() runs again.
     */
    fun isInit(): Boolean {
        return this.isInit
    }

    fun setInit(flag: Boolean) {
        this.isInit = flag
    }

    /**
     * Empties the adapter and basketManager and then redraws the price, which now formats a sum of
     * 0.0. Weight and count are not redrawn here.
     */
    override fun clearAllOrders() {
        changeQuantityAdapter.also {
            it.removeAllItems()
        }

        basketManager.removeAllItems()

        setOrdersSum()
    }

    /**
     * Rebuilds basketManager from the server list but keeps only MAIN_ITEM rows. The adapter
     * receives copies of every row, checked against the selected store's fewProducts.
     */
    override fun onLoadBasketOrdersListSuccess(ordersList: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            isLoading = false

            // An empty server list leaves the current rows and totals as they are.
            if (ordersList.size > 0) {
                changeQuantityAdapter.removeAllItems()

                basketManager.clear()

                ordersList.forEach {
                    if (it.basketType == BasketRowType.MAIN_ITEM) {
                        basketManager.addOrder(it)
                    }
                }

                changeQuantityAdapter.updateOrderListItems(
                    ArrayList(ordersList.flatMap { listOf(it.copy()) }),
                    pickupAddressesAdapter.getCheckedItem()?.fewProducts ?: listOf()
                )

                setOrdersSum()
                setOrdersWeight()
            }
        }
    }

    override fun onLoadBasketOrdersListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false

            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * The bottom bar, scroll area, gradient and self-collect container become visible on the first
     * successful response. The stores are rebuilt, the first available one is chosen, and the rows
     * and Next button follow that store.
     */
    override fun onPickupDataSuccess(response: PickupData) {
        if (isViewDestroyed()) return
        requireView().findViewById<LinearLayout>(R.id.pickup_bottom).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<NestedScrollView>(R.id.nsv_main_pickup).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<View>(R.id.gradient).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.container_collect_it_myself).apply {
            visibility = View.VISIBLE
        }

        // This is saved before initPickupViews, so checkPickupFields and createPickupOrder see the
        // same response that is shown.
        pickupInfoResponse = response

        initPickupViews(response)

        // With isAuthorization the basket is reloaded from the server. Otherwise the progress dialog
        // is closed here.
        if (PaperCache.instance.isAuthorization()) {
            presenter?.loadBasketOrdersList()
        } else {
            hideProgressDialog()
        }

        // Nothing is rebound when the basket is empty or when chooseFirstAvailable selected no
        // store. In that case the Next button keeps its previous state.
        if (basketManager.getOrders().isNotEmpty()) {
            val ordersCopy = ArrayList(basketManager.getOrders().flatMap { listOf(it.copy()) })
            pickupAddressesAdapter.getCheckedItem()?.let { checkedItem ->
                changeQuantityAdapter.updateOrderListItems(
                    ordersCopy,
                    checkedItem.fewProducts
                )
                nextButtonToggle(checkedItem.fewProducts.isEmpty())
            }
        }
    }

    override fun onPickupDataError(errorMessage: String, errorCode: Int) {
        onError(errorMessage, errorCode)
    }

    /**
     * When the order is not allowed, the basket is emptied: through the server with isAuthorization,
     * otherwise locally, including the cached basket and every total. Otherwise the data is
     * cached, and checkDeliveryPossibility and the Next button read it from there.
     */
    override fun onCheckDataOrderSuccess(orderData: CheckOrderData) {
        if (!isViewDestroyed()) {
            val order = orderData?.order
            if (order != null && order.allowOrder.not()) {
                if (PaperCache.instance.isAuthorization()) {
                    presenter?.removeAllBasket()
                } else {
                    changeQuantityAdapter.removeAllItems()
                    basketManager.removeAllItems()
                    PaperCache.instance.saveBasket(
                        arrayListOf<UiBasketOrder>()
                    )

                    setOrdersSum()

                    setOrdersWeight()

                    // With no rows left, setCountOrder shows the weight label without a count.
                    setCountOrder()
                }
            } else {
                PaperCache.instance.saveOrderData(orderData!!)
            }
        }
    }

    /**
     * Only resets the loading state. No message is shown for this error.
     */
    override fun onCheckDataOrderError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * Applies the confirmed quantity to the adapter and basketManager and redraws sum, weight and
     * count. It then re-runs the delivery check, which can request pickup data again for the new
     * quantities.
     */
    override fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double) {
        if (!isViewDestroyed()) {
            isLoading = false
            changeQuantityAdapter.changeItemQuantity(orderId, quantity)
            // Only the adapter and basketManager change here. The local path in
            // changeOrderQuantity is the one that also writes PaperCache's basket.
            basketManager.changeOrderQuantity(orderId, quantity)

            setOrdersSum()
            setOrdersWeight()
            setCountOrder()
            checkDeliveryPossibility()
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
     * Clears the rows and totals first and then closes the progress dialog.
     */
    override fun onRemoveAllOrdersSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false

            clearAllOrders()
            hideProgressDialog()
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
     * Removes the row from basketManager and the adapter and redraws the totals.
     */
    override fun onRemoveBasketOrderSuccess(orderId: Int) {
        if (!isViewDestroyed()) {
            isLoading = false

            basketManager.removeOrderById(orderId.toString())
            changeQuantityAdapter.removeItemById(orderId)

            setOrdersSum()
            setOrdersWeight()
            setCountOrder()

            // When the last row is removed, the screen returns to the parent. Otherwise delivery
            // is checked again with the remaining rows.
            if (changeQuantityAdapter.getOrdersList().isEmpty()) {
                onBackPressed()
            } else {
                checkDeliveryPossibility()
            }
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
     * Recomputes the sum from the orders passed in the arguments, not from the adapter's current
     * quantities. A product found in ordersInfo by productId uses discountPrice; any other uses
     * price. Example: A at price 100 with quantity 2 and discountPrice 80, plus B at 50 with
     * quantity 1 and no discount, gives 80 × 2 + 50 = 210.
     */
    override fun onApplyPromocodeSuccess(ordersInfo: ArrayList<PromocodeDataDiscount>) {
        if (!isViewDestroyed()) {
            isPromocodeApply = true

            hideProgressDialog()

            // Получаем список всех заказов
            val orders = DeliveryPickupPagerFragment.getOrders(arguments)

            // Получаем сумму корзины с учетом скидки
            var orderSum = 0.0

            // Products are matched by comparing productId with id.toString(), so the two must have
            // the same string form.
            orders.forEach {
                // Если товар есть в массиве с новыми ценами по скидке
                val discountProduct =
                    ordersInfo.firstOrNull { itOrdersInfo ->
                        itOrdersInfo.productId == it.id.toString()
                    }

                // Если он есть
                orderSum += if (discountProduct != null) {
                    // Берем цену со скидкой
                    discountProduct.discountPrice * it.quantity
                } else {
                    // Иначе берем цену из корзины
                    it.price * it.quantity
                }
            }

            // Формат итоговой суммы
            val orderSumText = UiUtils.formatPriceText(String.format("%.2f", orderSum))

            // The sale view must be visible, and the main price grayed, before styling. Later
            // setOrdersSum calls reuse this sale text while isPromocodeApply is true.
            val salePriceTextView = requireView().findViewById<TextView>(R.id.tv_order_price_sale_pickup)
            salePriceTextView.text = getString(R.string.delivery_price, orderSumText)
            salePriceTextView.visible()

            // Удаляем все спаны
            requireView().findViewById<TextView>(R.id.order_price_text_view).removeAllSpans()

            // Делаем серого цвета
            setGrayColorPriceText()

            // Отображаем сумму цены со скидкой
            val salePriceText = getString(R.string.delivery_price, orderSumText)
            val salePriceBuilder = requireView().findViewById<TextView>(R.id.tv_order_price_sale_pickup)
                .editText(salePriceText)
            salePriceBuilder.setForegroundColor(0, salePriceText.lastIndex)
            salePriceBuilder.setFont(0, salePriceText.length - 2)
            salePriceBuilder.setRelativeSize(0, salePriceText.length - 2, 1.35f)
            salePriceBuilder.apply()
        }
    }

    /**
     * Clearing the flag makes the next setOrdersSum hide the sale view and show the plain price.
     */
    override fun onApplyPromocodeError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isPromocodeApply = false

            hideProgressDialog()

            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Проверяем доступность доставки
     * */
    private fun checkDeliveryPossibility() {
        // Builds the pickup request from the adapter rows and walks the delivery options cached by
        // onCheckDataOrderSuccess. A null delivery list does nothing. It runs on each resume and
        // after every quantity change or removal.
        val orderData =
            changeQuantityAdapter.getOrdersList().flatMap { order ->
                listOf(
                    RequestPickup(
                        quantity = order.quantity,
                        productId = order.id.toString()
                    )
                )
            }
        val request = RequestPickupParams(delivery_data_list = ArrayList(orderData))
        val responseOrderData = PaperCache.instance.orderData

        responseOrderData.delivery?.forEach {
            // Each visible option with this exact name shows the progress dialog and requests
            // pickup data. The result arrives in onPickupDataSuccess or onPickupDataError.
            if (it.name == "Самовывоз" && !it.hide) {
                showProgressDialog()
                presenter?.getPickupData(request)
            }

            // A hidden option with this exact name and minSum above 0 reveals the store list and
            // rebuilds it from the last pickup response, if one exists.
            if (it.name == "Доставка" && it.hide && it.minSum > 0) {
                requireView().findViewById<LinearLayout>(R.id.pickup_addresses_layout).apply {
                    visibility = View.VISIBLE
                }
                pickupInfoResponse?.let { response -> initPickupViews(response) }
            }
        }
    }

    /**
     * Проверяем, есть ли заполненные поля и товары в корзине
     * */
    private fun checkPickupFields(): Boolean {
        // Returns true only when name, email and phone are all non-empty, the argument orders are
        // non-empty, a store is selected and the pickup response has a non-empty deliveryId. Only
        // the missing-store case shows a message; the other cases return false silently.
        val currentUserData = DeliveryPickupPagerFragment.getUserData(arguments)

        return when {
            // Если имя, e-mail и телефон не пустые
            currentUserData.name.isNotEmpty()
                    && currentUserData.email.isNotEmpty()
                    && currentUserData.phone.isNotEmpty() -> {
                // То проверяем, есть ли товары
                if (DeliveryPickupPagerFragment.getOrders(arguments).size == 0) {
                    false // То, что нет товаров
                } else {
                    if (pickupAddressesAdapter.getCheckedItem() == null) {
                        // If the store label's local visible rect has a negative top, the scroll
                        // view is moved by that amount before the alert is shown.
                        val r = Rect()
                        requireView().findViewById<TextView>(R.id.store_text_field).getLocalVisibleRect(r)

                        if (r.top < 0) {
                            // scroll up
                            requireView().findViewById<NestedScrollView>(R.id.nsv_main_pickup)
                                .scrollBy(0, r.top)
                        }

                        // Если нет магазина
                        buildAlertMessage("", getString(R.string.delivery_empty_pickup))
                        false
                    } else {
                        // Also false when no pickup response has arrived yet, because the safe
                        // call then yields null.
                        !pickupInfoResponse?.data?.deliveryId.isNullOrEmpty()
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     *  Создание заказа на самовывоз
     * */
    private fun createPickupOrder() {

        // Fills the request from the arguments, the adapter rows, the selected store, the pickup
        // response and the views.
        val requestOrder = RequestCreateOrderPickupParams()

        // Устанавливаем данные покупателя
        val currentUserData = DeliveryPickupPagerFragment.getUserData(arguments)

        requestOrder.apply {
            buyer.name = currentUserData.name
            buyer.email = currentUserData.email
            buyer.phone = currentUserData.phone

            // Добавляем заказы в массив
            val ordersList = changeQuantityAdapter.getOrdersList()
            for (i in 0 until ordersList.size) {
                basket.add(
                    RequestCreateOrderDeliveryBasket().apply {
                        productId = ordersList[i].id.toString()
                        quantity = ordersList[i].quantity
                    }
                )
            }

            // The store is assigned only when one is selected. checkPickupFields has already
            // required a selection before this runs.
            pickupAddressesAdapter.getCheckedItem()?.let {
                store = it.id
            }
            // An empty string is used when there is no pickup response.
            delivery = pickupInfoResponse?.data?.deliveryId ?: ""
            orderComment = requireView().findViewById<View>(R.id.pickup_commentary)
                .findViewById<EditText>(R.id.delivery_comment).text.toString()
            promocode = DeliveryPickupPagerFragment.getPromocode(arguments)

            // Проверка клубной карты
            val clubCard = DeliveryPickupPagerFragment.getClubCard(arguments)

            // Bonus fields are set only when the club card exists and useBonus is true. Otherwise
            // they keep the request's defaults.
            if (clubCard?.useBonus == true) {
                useBonus = true
                bonusPay = clubCard.bonusPay
            }

            // Sends the switch state as it is now. checkStoreIsOpened forces it off for closed
            // stores.
            collectedMyself =
                requireView().findViewById<SwitchButton>(R.id.switch_collect_it_myself).isChecked
        }

        // Navigates 100 ms later, and only if the view still exists. The adapter rows are read at
        // that moment, not when the request was built.
        Handler().postDelayed({
            // Проверка, если фрагмент не закрылся
            if (!isViewDestroyed()) {
                (parentFragment as DeliveryPickupPagerFragment).navigateToPaymentPickupScreen(
                    requestOrder,
                    changeQuantityAdapter.getOrdersList()
                )
            }
        }, 100)

    }

    /**
     * layout() and style() give the layout and theme that BaseFragment applies.
     */
    override fun layout(): Int =
        R.layout.fragment_pickup

    override fun style(): Int =
        R.style.NewAppTheme

    /**
     * Creates the presenter and the progress dialog before init(), because setupWeightAndPrice
     * inside init() can show that dialog and call presenter.applyPromocode. The status bar is
     * repainted on every call.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        if (isFirstInitialization) {
            isToolbarExist = false

            baseActivity.hideProgressDialog()

            presenter = PickupFragmentPresenter(this, stroylandApi)
            initProgressDialog()
            init()
        }
        paintStatusBar()
    }

    /**
     * Инициализируем все поля
     * */
    @SuppressLint("SetTextI18n")
    fun init() {
        // Инициализация самовывоза
        pickupInfoResponse?.let { initPickupViews(it) }

        // Creates the adapters and then binds the basket rows through checkBasketOrderCount.
        initPickupAddresses()

        // Draws the totals from basketManager and starts the promocode request, if there is one.
        setupWeightAndPrice(basketManager.getOrders())

        // Обработка нажатия кнопки «Далее»
        requireView().findViewById<AppCompatButton>(R.id.next_button)
            .setOnClickListener(object :
                ThrottledClickListener() {
                // Continues only when checkPickupFields passes. The sum is price times quantity
                // over the adapter rows.
                override fun performClick(v: View) {

                    hideKeyboard()
                    // Проверяем, что все поля заполнены
                    if (checkPickupFields()) {

                        // Данные заказа из кэша
                        val orderData =
                            PaperCache.instance.orderData
                        // Считаем сумму заказа
                        var orderSum = 0.0

                        changeQuantityAdapter.getOrdersList().forEach { order ->
                            orderSum += (order.price * order.quantity)
                        }

                        orderData.delivery?.forEach {
                            if (it.name == "Самовывоз" && !it.hide) {
                                // Example: with minSum 1000 and two rows at 400 × 1 each, the sum
                                // is 800 and the alert with allowOrderMessage appears. If no
                                // visible option has this name, the click does nothing.
                                if (it.minSum.toFloat() > orderSum) {
                                    showBasketAlertDialog(it.allowOrderMessage)
                                } else {
                                    createPickupOrder()
                                }
                            }
                        }
                    }
                }
            })

        // From here on, setUserVisibleHint refreshes the page when it becomes visible.
        isInit = true
    }

    /**
     * Always hands the back press to the parent and reports it as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as DeliveryPickupPagerFragment).onBackPressed()
        return true
    }

    /**
     * Checks delivery again on every resume, which can re-request pickup data.
     */
    override fun onResume() {
        super.onResume()

        checkDeliveryPossibility()
    }

    /**
     * show is called only when the dialog is not already showing, so repeated calls do not stack.
     */
    override fun showProgressDialog() {
        if (!isViewDestroyed()) {
            if (!progressDialog.isShowing)
                progressDialog.show()
        }
    }

    /**
     * The loading text is hidden only when the dialog is showing. dismiss runs in both cases.
     */
    override fun hideProgressDialog() {
        if (!isViewDestroyed()) {
            if (progressDialog.isShowing) {
                progressDialog.findViewById<View>(R.id.loading_delivery_textview).gone()
            }
            progressDialog.dismiss()
        }
    }

    /**
     * A null request shows nothing.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null)
            showErrorDialog(false, request)
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed())
            hideErrorDialog()
    }

    /**
     * Does nothing when no activity is attached.
     */
    private fun paintStatusBar() {
        // Красим статус бар
        activity
            ?.window
            ?.statusBarColor = UiUtils.getColor(
            R.color.statusBarColor,
            context
        )
    }

    /**
     * When the page becomes visible after init, it redraws the totals from basketManager and gives
     * the adapter basketManager's list directly, without copies or fewProducts. It then restores
     * the stores saved by initPickupViews.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && isInit) {
            val newOrdersList = basketManager.getOrders()
            setupWeightAndPrice(newOrdersList)
            changeQuantityAdapter.updateOrderListItems(
                newOrdersList
            )

            val storeList = orderingStoreManager.store
            pickupAddressesAdapter.updateAddressListItems(
                storeList
            )
        }
    }

    /**
     * Detaches the presenter from this view.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * With isAuthorization set, the change goes to the server, and the adapter, basketManager and
     * totals update only in onChangeBasketOrderQuantitySuccess. Without it, the change is made
     * locally here: adapter, basketManager, the cached basket, then totals and the delivery check.
     */
    private fun changeOrderQuantity(uiBasketOrder: UiBasketOrder) {
        // The existing comment above covers the two paths. On the server path, a call made while
        // isLoading is set is dropped rather than queued.
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                showProgressDialog()

                presenter?.changeBasketOrderQuantity(
                    uiBasketOrder.basketId,
                    uiBasketOrder.quantity,
                    uiBasketOrder.id
                )
            }
        } else {
            changeQuantityAdapter.changeItemQuantity(
                uiBasketOrder.id,
                uiBasketOrder.quantity
            )

            basketManager.changeOrderQuantity(
                uiBasketOrder.id,
                uiBasketOrder.quantity
            )

            // Меняем в кэше
            val orderList = PaperCache.instance.basket

            // Only cache entries with a matching id get the new quantity. An empty cached basket
            // is not saved.
            if (orderList.size > 0) {

                orderList.forEach { itOrder ->
                    if (itOrder.id == uiBasketOrder.id)
                        itOrder.quantity = uiBasketOrder.quantity
                }

                PaperCache.instance.saveBasket(orderList)
            }

            setOrdersSum()
            setOrdersWeight()
            checkDeliveryPossibility()
        }
    }

    /**
     * With isAuthorization, the removal goes to the server and the views update in
     * onRemoveBasketOrderSuccess. Otherwise the row is removed locally, and the adapter's
     * remaining rows become the cached basket.
     */
    private fun removeBasketOrder(uiBasketOrder: UiBasketOrder) {
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                showProgressDialog()

                presenter?.removeBasketOrder(
                    uiBasketOrder.basketId,
                    uiBasketOrder.id
                )
            }
        } else {
            basketManager.removeOrderById(uiBasketOrder.id.toString())
            changeQuantityAdapter.removeItemById(uiBasketOrder.id)

            // Saved after the removal, so the cache holds the adapter's remaining rows.
            PaperCache.instance.saveBasket(changeQuantityAdapter.getOrdersList())

            checkBasketOrderCount()
            checkDeliveryPossibility()
        }
    }

    /**
     * Rebinds copies of the basket rows against the selected store's fewProducts and redraws sum,
     * weight and count. An empty basket returns to the parent fragment.
     */
    private fun checkBasketOrderCount() {
        if (basketManager.getOrders().isNotEmpty()) {
            changeQuantityAdapter.updateOrderListItems(
                ArrayList(basketManager.getOrders().flatMap { listOf(it.copy()) }),
                pickupAddressesAdapter.getCheckedItem()?.fewProducts ?: listOf()
            )

            setOrdersSum()
            setOrdersWeight()
            setCountOrder()
        } else {
            (parentFragment as DeliveryPickupPagerFragment).onBackPressed()
        }
    }

    /**
     * Включаем или отключаем кнопку «Далее»
     * */
    private fun nextButtonToggle(isEnabled: Boolean) {
        // true enables the Next button and false disables it.
        when (isEnabled) {
            true -> {
                requireView().findViewById<AppCompatButton>(R.id.next_button)
                    .enable()
            }
            false -> {
                requireView().findViewById<AppCompatButton>(R.id.next_button)
                    .disable()
            }
        }
    }

    /**
     * Показываем диалог для удаления товара из корзины
     * */
    @SuppressLint("SetTextI18n")
    private fun showDeleteItemBasketDialog(uiBasketOrder: UiBasketOrder) {
        // The dialog can be cancelled. Only the clear button removes the row, through
        // removeBasketOrder.
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(true)
            setIconResId(R.drawable.ic_trash_bin)
            setMessageResId(R.string.do_you_want_to_delete_an_item)
            setNegativeButton(R.string.clear) {
                // Скрываем диалог
                it.dismiss()

                // Удаляем заказ из корзины
                removeBasketOrder(uiBasketOrder)
            }
            setPositiveButton(
                R.string.cancel
            ) {
                it.dismiss()
            }
            this.show()
        }
    }

    /**
     * Shows the row count from basketManager. With zero rows only the label is shown, for example
     * "(3 шт.)" for three rows.
     */
    private fun setCountOrder() {
        requireView().findViewById<TextView>(R.id.weight_order).text =
            if (basketManager.getOrders().size == 0) getString(R.string.weight)
            else getString(R.string.weight) + " (${basketManager.getOrders().size} шт.)"
    }
}
