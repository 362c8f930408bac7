/*
 * Runs the checkout payment step. It reads either a delivery or a pickup order and the basket from
 * its arguments, loads the pay systems for that order, recomputes the price when a promo code
 * applies, creates the order and then sends the buyer through the payment flow chosen for it.
 * Presenter callbacks (onLoadPaymentDataSuccess, onApplyPromocode*, onCreate*Order*) fill the
 * list, the price views and newOrder. After creation, checkNewUser hands off to checkNexScreen,
 * which opens a web page, Google Pay, the TaldaVel bank registration or the final screen; every
 * path ends in openNextScreen with the shared uiPayStatus. Location updates run between onStart
 * and onStop so createOrder can attach coordinates.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelPresenter
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelView
import com.tallebex.stroyland.android.ui.adapters.PaySystemListAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiPayStatus
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.ext.editText
import com.tallebex.stroyland.android.ext.removeAllSpans
import io.reactivex.Single
import taldavel.sdk.sberpaysdk.view.SberButton

/**
 * Acts as the view for both PaymentFragmentPresenter and TaldaVelPresenter, and as the Google API
 * client's connection listener for location.
 */
class PaymentFragment : BaseFragment(), BackButtonListener, PaymentFragmentContract.ViewInterface,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, TaldaVelView {

    /**
     * Argument keys. Each value is stored as a Gson JSON string, and the matching getter returns
     * null, or an empty list, when the key is absent or empty.
     */
    companion object {
        private const val DELIVERY_KEY = "DELIVERY_KEY"
        private const val PICKUP_KEY = "PICKUP_KEY"
        private const val ORDER_LIST = "ORDER_LIST"
        private const val DELIVERY_COST = "DELIVERY_COST"

        /**
         * Id "8" is in both this list and OTHER_PAY_SYSTEMS, so the same item can appear in two
         * adapter groups. Tapping an id outside this list resets the discounted price display.
         */
        val ONLINE_PAY_SYSTEMS = listOf("8", "26", "28", "29")

        /**
         * Id "1" is matched here too, but onLoadPaymentDataSuccess moves it to the end of the
         * group and renames it.
         */
        val OTHER_PAY_SYSTEMS = listOf("8", "2", "24", "1")

        /**
         * Ids for the third group passed to PaySystemListAdapter.addPaymentList.
         */
        val COURIER_PAY_SYSTEMS = mutableListOf("13")

        /**
         * The cost was written with Gson().toJson(cost), so a stored "\"350\"" decodes back to
         * "350". Only the delivery newInstance writes this key, so in pickup mode the result is
         * null and the delivery cost row stays hidden.
         */
        fun getDeliveryCost(bundle: Bundle?): String? {
            val costSerialization = bundle?.getString(DELIVERY_COST) ?: ""
            return if (costSerialization.isNotEmpty())
                Gson().fromJson<String>(costSerialization, object : TypeToken<String>() {}.type)
            else null
        }

        /**
         * Returns null when the fragment came from the pickup newInstance; the rest of the class
         * tells the two modes apart by which of deliveryData and pickupData is non-null.
         */
        fun getDeliveryData(bundle: Bundle?): RequestCreateOrderDeliveryParams? {
            val req = bundle?.getString(DELIVERY_KEY) ?: ""
            return if (req.isNotEmpty())
                Gson().fromJson<RequestCreateOrderDeliveryParams>(req, object : TypeToken<RequestCreateOrderDeliveryParams>() {}.type)
            else null
        }

        /**
         * Never returns null. A missing key gives an empty list, which makes the weight and price
         * sums zero.
         */
        fun getOrders(bundle: Bundle?): ArrayList<UiBasketOrder> {
            val orders = bundle?.getString(ORDER_LIST) ?: ""
            return if (orders.isNotEmpty())
                Gson().fromJson<ArrayList<UiBasketOrder>>(orders, object : TypeToken<ArrayList<UiBasketOrder>>() {}.type)
            else arrayListOf()
        }

        /**
         * Returns null when the fragment came from the delivery newInstance.
         */
        fun getPickUpData(bundle: Bundle?): RequestCreateOrderPickupParams? {
            val req = bundle?.getString(PICKUP_KEY) ?: ""
            return if (req.isNotEmpty())
                Gson().fromJson<RequestCreateOrderPickupParams>(req, object : TypeToken<RequestCreateOrderPickupParams>() {}.type)
            else null
        }

        /**
         * Delivery variant. It writes DELIVERY_KEY, ORDER_LIST and DELIVERY_COST but no
         * PICKUP_KEY, so only deliveryData is set after initialization.
         */
        fun newInstance(
            delivery: RequestCreateOrderDeliveryParams,
            orders: ArrayList<UiBasketOrder>,
            cost: String
        ): PaymentFragment {
            val fragment = PaymentFragment()
            val req = Gson().toJson(delivery)
            val order = Gson().toJson(orders)
            val costDeliverySerialization = Gson().toJson(cost)
            val args = Bundle()
            args.apply {
                putString(DELIVERY_KEY, req)
                putString(ORDER_LIST, order)
                putString(DELIVERY_COST, costDeliverySerialization)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Pickup variant. It writes no DELIVERY_COST, so getDeliveryCost returns null and the
         * delivery cost row is never shown.
         */
        fun newInstance(
            pickup: RequestCreateOrderPickupParams,
            orders: ArrayList<UiBasketOrder>
        ): PaymentFragment {
            val fragment = PaymentFragment()
            val req = Gson().toJson(pickup)
            val order = Gson().toJson(orders)
            val args = Bundle()
            args.apply {
                putString(PICKUP_KEY, req)
                putString(ORDER_LIST, order)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first initialization. Every call goes through ?., so calls made while it is null
     * are skipped.
     */
    private var presenter: PaymentFragmentPresenter? = null
    private var sberBankPresenter: TaldaVelPresenter? = null

    private lateinit var paySystemListAdapter: PaySystemListAdapter

    /**
     * The item the user last tapped, or the first item flagged selected after loading. createOrder
     * does nothing while this is null.
     */
    private var selectedPayment: UiPaySystemItem? = null

    /**
     * Assigned once in initProgressDialog. Any show or hide before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: Dialog

    /**
     * Built only when the fine location permission is granted, which is why onStop checks
     * isInitialized before disconnecting.
     */
    private lateinit var googleApiClient: GoogleApiClient
    private lateinit var locationRequest: LocationRequest
    /**
     * Assigned in onCreate*OrderSuccess. The Google Pay subscription, the TaldaVel callbacks and
     * onSendPayInfo* all read it, so they depend on an order having been created first.
     */
    private lateinit var newOrder: CreateOrderData
    /**
     * createOrder changes these params (pay system, INN, coordinates) before sending them, and
     * openNextScreen passes them to the final screen.
     */
    private var deliveryData: RequestCreateOrderDeliveryParams? = null
    private var pickupData: RequestCreateOrderPickupParams? = null


    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback

    /**
     * Most recent fix from locationCallback. It stays null until the first update arrives.
     */
    private var userLocation: Location? = null

    /**
     * Discounts from the last successful promo code response. They are passed to updatePriceOrder
     * after the order is created, and cleared on a promo error or when a non-online group is
     * chosen.
     */
    private var dataDiscount: ArrayList<PromocodeDataDiscount> = arrayListOf()


    /**
     * loadPaymentData sends only while this is false; the load and order callbacks reset it to
     * false.
     */
    private var isLoading: Boolean = false

    /**
     * Recreated in every onStart and unsubscribed in onStop, so Google Pay results are observed
     * only while the fragment is started.
     */
    private lateinit var subscription: rx.subscriptions.CompositeSubscription

    /**
     * One shared object that the payment callbacks fill with type, paid flag, code, message and
     * card mask. openNextScreen hands it to the final screen.
     */
    private var uiPayStatus: UiPayStatus = UiPayStatus()

    /**
     * While null, checkTaldaVel sends no status request.
     */
    private var sberUniqueOrderId: String? = null


    override fun layout(): Int {
        return R.layout.fragment_payment
    }

    override fun style(): Int {
        return R.style.NewAppTheme
    }

    /**
     * The status bar calls run on every initialization; everything below runs only the first time,
     * so listeners and presenters are wired once. deliveryData and pickupData must be parsed
     * before letsDoIt, which picks the request from them.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)
        if (!isFirstInitialization) return

        val typeface = context?.let { ResourcesCompat.getFont(it, R.font.helveticaneuecyr_bold) }

        requireView().findViewById<View>(R.id.payment_toolbar).apply {
            findViewById<TextView>(R.id.ordering_toolbar_title).apply {
                setTypeface(typeface)
            }
        }

        requireView().findViewById<View>(R.id.payment_toolbar).apply {
            findViewById<TextView>(R.id.ordering_toolbar_title).text =
                getString(R.string.checkout_screen_title)
        }
        requireView().findViewById<View>(R.id.payment_toolbar)
            .apply {
                findViewById<ImageView>(R.id.ordering_toolbar_back).setOnClickListener {
                    baseActivity.onBackPressed()
                }
            }

        presenter = PaymentFragmentPresenter(this, stroylandApi)
        sberBankPresenter = TaldaVelPresenter(this, stroylandApi)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(baseActivity)
        getUserLocation()
        initProgressDialog()

        deliveryData = getDeliveryData(arguments)
        pickupData = getPickUpData(arguments)

        initTimeTypesList()


        requireView().findViewById<AppCompatButton>(R.id.next_button).apply {
            // Stays disabled until onLoadPaymentDataSuccess enables it, so no order can be created
            // before the pay systems arrive.
            this.isEnabled = false
            this.setOnClickListener {
                analyticsManager.sendEvent(AppConstants.AnalyticsEvent.TapOnPurchaseProductsButton)
                createOrder()
            }
        }
        // All three buttons call the same createOrder. checkPaySystemForButton decides which of
        // them is visible.
        requireView().findViewById<View>(R.id.btn_buy_with_google_pay).apply {
            this.setOnClickListener {
                analyticsManager.sendEvent(AppConstants.AnalyticsEvent.TapOnPurchaseProductsButton)
                createOrder()
            }
        }
        requireView().findViewById<SberButton>(R.id.btn_sber_pay).apply {
            this.setOnClickListener {
                analyticsManager.sendEvent(AppConstants.AnalyticsEvent.TapOnPurchaseProductsButton)
                createOrder()
            }
        }

        // setupWeightPriceAndDeliveryCost writes the price text that setColorPriceText then
        // styles, so these calls must keep this order.
        letsDoIt()
        setupWeightPriceAndDeliveryCost()

        setColorPriceText()
    }

    private fun checkPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            baseContext, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only builds the callback. Updates start later, from onConnected through
     * requestLocationUpdates.
     */
    private fun getUserLocation() {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.let {
                    // keeps the last reported location
                    for (location in it.locations) {
                        userLocation = location
                    }
                }
            }
        }
    }

    /**
     * Without the fine location permission no client is built, so userLocation stays null.
     */
    private fun initPermissions() {
        if (checkPermissions()) {
            buildGoogleApiClient()
        }
    }


    /**
     * Connects the Google API client; location updates are requested
     * once it is connected (see onConnected).
     */
    private fun buildGoogleApiClient() {

        googleApiClient = GoogleApiClient.Builder(baseActivity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        googleApiClient.connect()
    }

    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        hideErrorDialog()
    }

    /**
     * A full-screen, transparent, untitled dialog. Cancelling it, for example with the back key,
     * leaves the whole screen through onBackPressed rather than only closing the dialog.
     */
    private fun initProgressDialog() {
        progressDialog = Dialog(
            baseActivity,
            R.style.AppTheme
        )
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialog_delivery_progress)
        progressDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        progressDialog.setOnCancelListener {
            onBackPressed()
        }
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Does nothing if the dialog is already showing, so back-to-back calls from applyPromoCode and
     * createOrder don't stack dialogs.
     */
    override fun showProgressDialog() {
        if (isViewDestroyed()) return
        if (!progressDialog.isShowing)
            progressDialog.show()
    }

    /**
     * Hides the loading label inside the dialog when it is showing, then dismisses the dialog.
     */
    override fun hideProgressDialog() {
        if (isViewDestroyed()) return
        if (progressDialog.isShowing)
            progressDialog.apply {
                val text = findViewById<View>(R.id.loading_delivery_textview) as View
                text.gone()
            }
        progressDialog.dismiss()
    }

    /**
     * A null request shows nothing.
     */
    override fun <T> showError(request: Single<T>?) {
        if (isViewDestroyed()) return
        request?.let {
            showErrorDialog(false, it)
        }
    }

    /**
     * Runs in every onStart. When a TaldaVel order is still unpaid and an order id was stored, it
     * asks for the payment status; the answer comes to onGetOrderStatusSuccess.
     */
    private fun checkTaldaVel() {
        if (uiPayStatus.type == UiPayStatus.PayType.SBER_PAY && uiPayStatus.isPaidOrder == false) {
            sberUniqueOrderId?.let {
                presenter?.getOrderStatusPay(it)
            }
        }
    }

    /**
     * Builds the pay system list. Item taps update the selection and the buttons; group radio taps
     * reload the promo code price.
     */
    private fun initTimeTypesList() {
        with(requireView().findViewById<RecyclerView>(R.id.pay_systems_list)) {
            layoutManager = LinearLayoutManager(baseContext)
            setHasFixedSize(true)
        }

        // Tapping a non-online item undoes the sale view: spans and strike-through are removed,
        // the colour goes back to black, the sale text and price layout are hidden, and the base
        // styling is reapplied. The next button text and the visible pay button are then updated;
        // both only act for pickup orders.
        paySystemListAdapter = PaySystemListAdapter(
            list = arrayListOf(),
            onClick = { payment ->
                selectedPayment = payment
                if (payment.id !in ONLINE_PAY_SYSTEMS) {
                    requireView().findViewById<TextView>(R.id.payment_order_price_text_view).apply {
                        removeAllSpans()
                        setBlackColorPriceText()
                    }
                    requireView().findViewById<TextView>(R.id.tv_order_price_sale).gone()
                    requireView().findViewById<LinearLayout>(R.id.price_layout).gone()
                    setColorPriceText()
                }

                checkPaySystemForButtonNext(payment)
                checkPaySystemForButton(payment)
            },
            onRButtonClick = { isPaymentOnline ->
                applyPromoCode(isPaymentOnline)
                if (!isPaymentOnline) {
                    dataDiscount = arrayListOf()
                }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.pay_systems_list)
            .let {
                it.adapter = paySystemListAdapter
                it.isNestedScrollingEnabled = false
            }
    }

    /**
     * Leaves the screen through the parent's router. The parent fragment must implement
     * RouterProvider, or the cast throws ClassCastException.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * Starts the pay system request for whichever mode was passed, using "" when the delivery
     * string is null. The online payment notice is hidden for delivery and shown for pickup.
     */
    private fun letsDoIt() {
        if (deliveryData != null) {
            requireView().findViewById<LinearLayout>(R.id.attention_online_payment).gone()
            loadPaymentData(
                deliveryData!!.basket,
                deliveryData!!.delivery ?: "",
                deliveryData!!.collectedMyself,
                deliveryData!!.isYandexDelivery
            )
        }
        if (pickupData != null) {
            requireView().findViewById<LinearLayout>(R.id.attention_online_payment).visible()
            loadPaymentData(
                pickupData!!.basket,
                orderDelivery = pickupData!!.delivery ?: "",
                collectedMyself = pickupData!!.collectedMyself,
                pickupData!!.isYandexDelivery
            )
        }
    }

    /**
     * Only pickup orders change the buttons. The progress bar is shown first. For "28" it stays
     * until googlePayManager reports readiness, which shows either the Google Pay button or the
     * plain next button. "29" shows the SberButton, and any other id, including null, shows the
     * next button.
     */
    private fun checkPaySystemForButton(uiPaySystemItem: UiPaySystemItem?) {
        if (pickupData == null) return
        setLoadingBtn()
        when (uiPaySystemItem?.id) {
            "28" -> {
                googlePayManager.setReadyPayListener { isReady ->
                    if (isReady) {
                        requireView().findViewById<AppCompatButton>(R.id.next_button).gone()
                        requireView().findViewById<ProgressBar>(R.id.btn_progress_bar).gone()
                        requireView().findViewById<View>(R.id.btn_buy_with_google_pay).visible()
                        requireView().findViewById<SberButton>(R.id.btn_sber_pay).gone()
                    } else {
                        requireView().findViewById<View>(R.id.btn_buy_with_google_pay).gone()
                        requireView().findViewById<ProgressBar>(R.id.btn_progress_bar).gone()
                        requireView().findViewById<SberButton>(R.id.btn_sber_pay).gone()
                        requireView().findViewById<AppCompatButton>(R.id.next_button).visible()
                    }
                }
            }

            "29" -> {
                requireView().findViewById<AppCompatButton>(R.id.next_button).gone()
                requireView().findViewById<ProgressBar>(R.id.btn_progress_bar).gone()
                requireView().findViewById<View>(R.id.btn_buy_with_google_pay).gone()
                requireView().findViewById<SberButton>(R.id.btn_sber_pay).visible()
            }

            else -> {
                requireView().findViewById<View>(R.id.btn_buy_with_google_pay).gone()
                requireView().findViewById<ProgressBar>(R.id.btn_progress_bar).gone()
                requireView().findViewById<SberButton>(R.id.btn_sber_pay).gone()
                requireView().findViewById<AppCompatButton>(R.id.next_button).visible()
            }
        }
    }

    /**
     * For pickup orders, id "8" labels the button with proceed_to_checkout and every other id with
     * next.
     */
    private fun checkPaySystemForButtonNext(uiPaySystemItem: UiPaySystemItem?) {
        if (pickupData == null) return
        requireView().findViewById<AppCompatButton>(R.id.next_button).setText(
            if (uiPaySystemItem?.id == "8") R.string.proceed_to_checkout else R.string.next
        )
    }

    private fun setLoadingBtn() {
        requireView().findViewById<View>(R.id.btn_buy_with_google_pay).gone()
        requireView().findViewById<AppCompatButton>(R.id.next_button).gone()
        requireView().findViewById<SberButton>(R.id.btn_sber_pay).gone()
        requireView().findViewById<ProgressBar>(R.id.btn_progress_bar).visible()
    }


    /**
     * Splits the response into three adapter groups. Example: ids [28, 1, 8, 2, 13] give online
     * [28, 8], other [1, 8, 2] reordered to [8, 2, 1], and courier [13].
     */
    override fun onLoadPaymentDataSuccess(paySystems: ArrayList<UiPaySystemItem>) {
        if (isViewDestroyed()) return
        isLoading = false

        val onlinePaySystemList: List<UiPaySystemItem> =
            paySystems.filter { it.id in ONLINE_PAY_SYSTEMS }

        // The filter lambda also records the id "1" item, the last one if there are several, so it
        // can be moved to the end below.
        var courierPaySystem: UiPaySystemItem? = null
        val otherPaySystemList: MutableList<UiPaySystemItem> =
            paySystems.filter {
                if (it.id == "1") courierPaySystem = it
                it.id in OTHER_PAY_SYSTEMS
            }.toMutableList()

        val courierPaySystemList: List<UiPaySystemItem> =
            paySystems.filter { it.id in COURIER_PAY_SYSTEMS }

        if (courierPaySystem != null) {
            otherPaySystemList.remove(courierPaySystem!!)
            // Adding at index size appends, so the courier item is always last in the group.
            otherPaySystemList.add(otherPaySystemList.size, courierPaySystem!!)
        }

        // These renames change the shared item objects, so the id "8" item in the online group
        // shows the new name too.
        otherPaySystemList.forEach {
            if (it.id == "1") it.name = "Курьеру"
            if (it.id == "8") it.name = "Онлайн"
        }

        with(requireView().findViewById<AppCompatButton>(R.id.next_button)) {
            this.isEnabled = true
            paySystemListAdapter.clear()
            paySystemListAdapter.addPaymentList(
                onlinePaySystemList,
                otherPaySystemList,
                courierPaySystemList
            )

            // The first item flagged selected by the server. If none is flagged, createOrder stays
            // inert until the user taps an item.
            selectedPayment = paySystems.firstOrNull { it.selected }
            checkPaySystemForButtonNext(selectedPayment)

            // The next button is shown in both modes here. The Google Pay and SberButton only
            // appear after an item is tapped.
            visibility = View.VISIBLE
        }
        hideProgressDialog()
    }

    /**
     * Resets loading and shows the server message in an alert; the list stays as it was.
     */
    override fun onLoadPaymentDataError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        isLoading = false
        buildAlertMessage(errorMessage, getString(R.string.error))
    }

    /**
     * A request goes out only while isLoading is false. Its answer comes to
     * onLoadPaymentDataSuccess or onLoadPaymentDataError.
     */
    private fun loadPaymentData(
        basket: ArrayList<RequestCreateOrderDeliveryBasket>,
        orderDelivery: String,
        collectedMyself: Boolean?,
        isYandexDelivery: Boolean?
    ) {
        if (!isLoading) {
            showProgressDialog()
            presenter?.loadPaymentData(basket, orderDelivery, collectedMyself, isYandexDelivery)
        }
    }

    /**
     * Recomputes the total from the argument order list. A product whose id matches a discount
     * productId uses discountPrice; the others keep price. Example: 100×2 with discount 80 and
     * 50×1 without give base 250 and discounted 160+50=210. With delivery cost "300" the total is
     * 510, formatted as "510.00" before formatPriceText.
     */
    override fun onApplyPromocodeSuccess(
        orders: ArrayList<PromocodeDataDiscount>,
        isPaymentOnline: Boolean
    ) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        showSale()
        var basePrice = 0.0
        var discountPrice = 0.0
        getOrders(arguments).forEach { order ->
            basePrice += (order.price * order.quantity)
            val orderDis = orders.find { it.productId == order.id.toString() }
            discountPrice += (if (order.id.toString() == orderDis?.productId) {
                orderDis!!.discountPrice
            } else order.price) * order.quantity
        }

        val youSave =
            String.format("%.2f", discountPrice - basePrice)
        val tvYSDP = getString(R.string.delivery_price, youSave)
        tvYSDP.replace(",", ".")

        // Present only in delivery mode. An empty string adds nothing, as in
        // setupWeightPriceAndDeliveryCost.
        val deliveryCost = getDeliveryCost(arguments)
        val total = if (deliveryCost != null && deliveryCost.isNotEmpty())
            discountPrice + deliveryCost.toDouble()
        else discountPrice

        val priceProduct = String.format("%.2f", total)
        val tvPPD =
            getString(R.string.delivery_price, UiUtils.formatPriceText(priceProduct))

        // Styles from index 0 to lastIndex − 1, so the last characters of the delivery_price
        // format stay plain. For a 12-character string the range is 0 to 10.
        requireView().findViewById<TextView>(R.id.tv_order_price_sale).apply {
            editText(tvPPD).apply {
                setForegroundColor(
                    0, tvPPD.lastIndex - 1
                )
                setFont(0, tvPPD.lastIndex - 1)
                setRelativeSize(0, tvPPD.lastIndex - 1, 1.35f)
                apply()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_order_price_sale).visible()
        // The original total turns gray and struck through while the sale total is shown. The
        // discounts are then kept for use after the order is created.
        setGrayColorPriceText()
        dataDiscount = orders
    }

    /**
     * Clears the discounts and restores the plain black total, hiding both sale views.
     */
    override fun onApplyPromocodeError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        dataDiscount = arrayListOf()
        requireView().findViewById<TextView>(R.id.tv_order_price_sale).gone()
        requireView().findViewById<LinearLayout>(R.id.price_layout).gone()
        setBlackColorPriceText()
        setColorPriceText()
    }


    /**
     * Uses the stored promo code, or "" when there is none. Only one of the two params is set, so
     * one request is sent. The answer comes to onApplyPromocodeSuccess or onApplyPromocodeError.
     */
    private fun applyPromoCode(isPaymentOnline: Boolean) {
        deliveryData?.let {
            val promocode = it.promocode ?: ""
            val basket = it.basket

            showProgressDialog()
            presenter?.applyPromoCode(
                code = promocode,
                isReloadPaySystem = isPaymentOnline,
                basket = basket
            )
        }

        pickupData?.let {
            val promocode = it.promocode ?: ""
            val basket = it.basket

            showProgressDialog()
            presenter?.applyPromoCode(
                code = promocode,
                isReloadPaySystem = isPaymentOnline,
                basket = basket
            )
        }
    }

    /**
     * Validates the selection, shows progress, writes the pay system, INN and coordinates into the
     * params, then sends one create request. The reply comes to onCreate*OrderSuccess or
     * onCreate*OrderError.
     */
    private fun createOrder() {
        val selected = selectedPayment
        if (selected == null) {
            return
        }
        var inn: String? = null
        // An INN is sent only for id "24"; for other ids it stays null.
        if (selected.id == "24") inn = selected.innText

        if (selected.id == "24") {
            if (selected.innText.isEmpty()) {
                val message = getString(R.string.payment_change_empty_inn)
                buildAlertMessage("", message)
                return
            } else if (selected.innText.length in 1..9) {
                val message = getString(R.string.payment_change_invalid_inn)
                buildAlertMessage("", message)
                return
            }
        }

        showProgressDialog()

        deliveryData?.let {
            deliveryData?.paySystem = selected.id
            deliveryData?.inn = inn
            // When no fix has arrived, userLocation is null and both fields become the text
            // "null".
            deliveryData?.lat = userLocation?.latitude.toString()
            deliveryData?.lon = userLocation?.longitude.toString()

            presenter?.createDeliveryOrder(deliveryData!!)
        }

        pickupData?.let {
            pickupData?.paySystem = selected.id
            pickupData?.inn = inn
            pickupData?.lat = userLocation?.latitude.toString()
            pickupData?.lon = userLocation?.longitude.toString()

            presenter?.createPickupOrder(pickupData!!)
        }
    }

    /**
     * The price is converted to Float for googlePayManager. The payment result comes back through
     * the subscription made in initSubscribers, not here.
     */
    private fun openGooglePayment(order: CreateOrderData) {
        googlePayManager.createPay(
            price = order.order.order.price.toFloat(),
            activity = requireActivity(),
            requestCode = 2015
        )
    }

    /**
     * Order created. The basket is cleared in basketManager and PaperCache, the kept discounts are
     * applied through updatePriceOrder, and checkNewUser continues to the payment branch. newOrder
     * keeps the order as received.
     */
    override fun onCreateDeliveryOrderSuccess(order: CreateOrderData) {
        if (isViewDestroyed()) return

        hideProgressDialog()
        isLoading = false

        basketManager.removeAllItems()
        newOrder = order
        with(PaperCache.instance) {
            saveBasket(ArrayList())
            clearOrderData()
        }
        val orderNewPrice = presenter?.updatePriceOrder(dataDiscount, order) ?: order

        analyticsManager.sendGeneratedOrderEvent(order.orderId)
        checkNewUser(orderNewPrice)
    }

    /**
     * TaldaVel phone registration failed. The status is marked unpaid with the error, and the
     * final screen opens.
     */
    override fun onRegisterBack2AppError(errorCode: Int?, errorMessage: String?) {
        uiPayStatus.type = UiPayStatus.PayType.SBER_PAY
        uiPayStatus.isPaidOrder = false
        uiPayStatus.code = errorCode
        uiPayStatus.message = errorMessage

        hideProgressDialog()
        openNextScreen(newOrder)
    }

    /**
     * Phone registration succeeded. The order is still marked unpaid, with code 0, and the final
     * screen opens.
     */
    override fun onRegisterBack2AppSuccess(bankInvoiceId: String) {
        uiPayStatus.type = UiPayStatus.PayType.SBER_PAY
        uiPayStatus.isPaidOrder = false
        uiPayStatus.code = 0

        hideProgressDialog()
        openNextScreen(newOrder)
    }

    /**
     * Bank-app registration failed. The status is marked unpaid with the error, and the final
     * screen opens.
     */
    override fun onRegisterApp2AppError(errorCode: Int?, errorMessage: String?) {
        uiPayStatus.type = UiPayStatus.PayType.SBER_PAY
        uiPayStatus.isPaidOrder = false
        uiPayStatus.code = errorCode
        uiPayStatus.message = errorMessage

        hideProgressDialog()
        openNextScreen(newOrder)
    }

    override fun onRegisterApp2AppSuccess(bankInvoiceId: String, orderId: String) {
        // This id is kept so checkTaldaVel can query the payment status when the fragment starts
        // again after the deep link.
        sberUniqueOrderId = orderId

        uiPayStatus.type = UiPayStatus.PayType.SBER_PAY
        uiPayStatus.isPaidOrder = false

        hideProgressDialog()

        // Hands the invoice to the bank app. Nothing here navigates; the next step happens in
        // checkTaldaVel when onStart runs again.
        sberbankOnlineManager.openBankApp(
            requireContext(),
            bankInvoiceId,
            app.links.LinkType.DEEPLINK
        )
    }

    /**
     * The paid flag is set whatever the code is. The code, message and card mask travel with it to
     * the final screen.
     */
    override fun onGetOrderStatusSuccess(code: Int, message: String?, maskedCard: String?) {
        uiPayStatus.code = code
        uiPayStatus.message = message
        uiPayStatus.isPaidOrder = true
        uiPayStatus.cardMask = maskedCard

        openNextScreen(newOrder)
    }

    /**
     * Opens the secure screen. Finishing it asks for the status again, and its success listener
     * only sets the paid flag.
     */
    override fun onRedirectToACS(orderId: String) {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.SberSecureScreen(
                orderId = orderId,
                onFinishListener = {
                    presenter?.getOrderStatusPay(orderId)
                },
                onSuccessListener = {
                    setPaidOrder(true)
                }
            )
        )
    }


    /**
     * The user stays on this screen with an alert. The basket is untouched, because it is cleared
     * only on success.
     */
    override fun onCreateDeliveryOrderError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return

        hideProgressDialog()
        isLoading = false

        buildAlertMessage(errorMessage, getString(R.string.error))
    }

    /**
     * Same handling as the delivery error: progress hidden, loading reset, alert shown.
     */
    override fun onCreatePickupOrderError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return

        hideProgressDialog()
        isLoading = false

        buildAlertMessage(errorMessage, getString(R.string.error))
    }

    /**
     * Same steps as onCreateDeliveryOrderSuccess. For pickup orders, checkNexScreen then picks a
     * payment flow.
     */
    override fun onCreatePickupOrderSuccess(order: CreateOrderData) {
        if (isViewDestroyed()) return

        hideProgressDialog()
        isLoading = false

        basketManager.removeAllItems()
        newOrder = order
        with(PaperCache.instance) {
            saveBasket(ArrayList())
            clearOrderData()
        }
        val orderNewPrice = presenter?.updatePriceOrder(dataDiscount, order) ?: order

        analyticsManager.sendGeneratedOrderEvent(order.orderId)
        checkNewUser(orderNewPrice)
    }


    /**
     * Delivery orders skip payment and go straight to the final screen. Pickup orders branch on
     * the pay system id of the first payment entry.
     */
    private fun checkNexScreen(data: CreateOrderData) {
        if (pickupData == null) {
            openNextScreen(data)
            return
        }

        when (data.order.payment.firstOrNull()?.paySystemId) {
            "8" -> {
                openWebViewPayment(data)
            }

            "28" -> {
                // Navigation waits for the readiness callback. When Google Pay is not ready, the
                // unpaid final screen opens instead.
                googlePayManager.setReadyPayListener { isReady ->
                    if (isReady)
                        openGooglePayment(data)
                    else
                        openNextScreen(data)
                }
            }

            "29" -> {
                // The progress dialog stays up until one of the TaldaVel register callbacks hides
                // it.
                showProgressDialog()
                // The registration call depends on sberbankOnlineManager.isBankAppInstalled. The phone-based call
                // falls back from pickup to delivery buyer phone, then to an empty string.
                if (sberbankOnlineManager.isBankAppInstalled(requireContext())) {
                    sberBankPresenter?.registerOrder(
                        orderId = data.order.order.id,
                        price = data.order.order.price.toFloat()
                    )
                } else {
                    sberBankPresenter?.registerOrderWithPhone(
                        orderId = data.order.order.id,
                        price = data.order.order.price.toFloat(),
                        phone = getPickUpData(arguments)?.buyer?.phone
                            ?: getDeliveryData(arguments)?.buyer?.phone ?: ""
                    )

                }
            }

            else -> {
                openNextScreen(data)
            }
        }
    }

    /**
     * Delivery wins when both params are set; the return keeps the pickup branch from also
     * navigating. Both screens receive the same uiPayStatus object.
     */
    private fun openNextScreen(data: CreateOrderData) {
        deliveryData?.let {
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.PaymentFinalDeliveryScreen(it, data, uiPayStatus))
            return
        }
        pickupData?.let {
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.PaymentFinalPickupScreen(it, data, uiPayStatus))
        }
    }

    private fun openWebViewPayment(data: CreateOrderData) {
        // The link is PaperPref.baseUrl followed by the first payment's actionURL.
        val url = PaperPref.baseUrl + data.order.payment.firstOrNull()?.actionURL

        (parentFragment as RouterProvider).router
            .navigateTo(
                Screens.Companion.PaymentWebScreen(
                    paymentLink = url,
                    onBackPressed = { /* leaves the page: unpaid unless onPaymentSuccess came first */
                        uiPayStatus.type = UiPayStatus.PayType.CARD
                        openNextScreen(data)
                    },
                    onPaymentSuccess = { /* paid */
                        uiPayStatus.type = UiPayStatus.PayType.CARD
                        setPaidOrder(true)
                    })
            )
    }

    /**
     * Only sets the paid flag; the callers decide where to navigate.
     */
    private fun setPaidOrder(isPaid: Boolean) {
        uiPayStatus.apply {
            isPaidOrder = isPaid
        }
    }

    /**
     * New-user tokens are stored only when the order created a user, both tokens are non-empty and
     * the cache is not yet authorized. accessToken goes to saveSessionToken and refreshToken to
     * saveCartToken. The flow moves on to checkNexScreen in every case.
     */
    private fun checkNewUser(order: CreateOrderData) {
        if (order.createdNewUser) {
            if (order.newToken?.accessToken != null && order.newToken?.refreshToken != null) {
                val cache = PaperCache.instance
                if (!cache.isAuthorization &&
                    order.newToken?.accessToken!!.isNotEmpty()
                    && order.newToken?.refreshToken!!.isNotEmpty()
                ) {
                    cache.saveSessionToken(order.newToken?.accessToken!!)
                    cache.saveCartToken(order.newToken?.refreshToken!!)
                    cache.isAuthorization = true
                    analyticsManager.sendRegComplete(AppConstants.CustomerType.PrivatePerson.status)
                }
            }
        }
        checkNexScreen(order)
    }

    /**
     * Restyles the current total text from index 0 to lastIndex − 1 with colour, font and 1.35×
     * size. It reads the text as it is now, so it must run after that text is set.
     */
    private fun setColorPriceText() {
        val tvTotal = requireView().findViewById<TextView>(R.id.payment_order_price_text_view)
        tvTotal.editText(tvTotal.text.toString()).apply {
            setForegroundColor(
                0,
                requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text.toString().lastIndex - 1
            )

            setFont(
                0,
                requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text.toString().lastIndex - 1
            )

            setRelativeSize(
                0,
                requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text.toString().lastIndex - 1,
                1.35f
            )

            apply()
        }
    }

    /**
     * Clears only the strike-through bit by ANDing the flags with its inverse; other paint flags
     * stay. Then sets the black text colour.
     */
    private fun setBlackColorPriceText() {
        requireView().findViewById<TextView>(R.id.payment_order_price_text_view).paintFlags =
            requireView().findViewById<TextView>(R.id.payment_order_price_text_view).paintFlags and
                    Paint.STRIKE_THRU_TEXT_FLAG.inv()
        requireView().findViewById<TextView>(R.id.payment_order_price_text_view)
            .setTextColor(UiUtils.getColor(R.color.colorBlackText, requireContext()))
    }

    /**
     * Sets gray colour and a 16 sp size, and spans a StrikethroughSpan over the whole text,
     * replacing the text with the spannable.
     */
    private fun setGrayColorPriceText() {
        requireView().findViewById<TextView>(R.id.payment_order_price_text_view)
            .setTextColor(UiUtils.getColor(R.color.colorGreyHintEditText, requireContext()))
        requireView().findViewById<TextView>(R.id.payment_order_price_text_view).apply {
            textSize = 16f
            val text = requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                StrikethroughSpan(),
                0,
                requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text = spannableString

        }
    }

    /**
     * Sets the strike-through paint flag and removes earlier spans so the sale styling starts
     * clean.
     */
    private fun showSale() {
        requireView().findViewById<TextView>(R.id.tv_order_price_sale).visible()
        requireView().findViewById<TextView>(R.id.payment_order_price_text_view).apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.payment_order_price_text_view).removeAllSpans()
        }
    }

    /**
     * Weight is the sum of weight × quantity, divided by 1000 and shown with two decimals.
     * Example: weight "250" with quantity 4 gives 1000, shown as "1.00". One weight that fails to
     * parse sets the whole sum to 0.
     */
    private fun setupWeightPriceAndDeliveryCost() {
        val orders = getOrders(arguments)
        setCountOrder()
        var weight = 0.0
        try {
            orders.forEach {
                weight += it.weight.toDouble() * it.quantity
            }
        } catch (ex: Exception) {
            weight = 0.0
        }
        val kilograms = (weight / 1000)
        val st = String.format("%.2f", kilograms)
        val tvWeight = getString(R.string.delivery_weight, st)
        // String.format follows the default locale and may write a decimal comma, so commas become
        // dots.
        val fullText = tvWeight.replace(",", ".")

        // Font and 1.15× size cover indices 0 to lastIndex − 2, leaving the last characters plain.
        requireView().findViewById<TextView>(R.id.weight_text_view).editText(fullText).apply {
            setFont(
                0,
                fullText.lastIndex - 2
            )

            setRelativeSize(
                0,
                fullText.lastIndex - 2,
                1.15f
            )

            apply()
        }

        // The items total, with the delivery cost added when it is non-empty. Example: 100×2 +
        // 50×1 with cost "300" gives 550.00.
        var price = 0.0
        orders.forEach {
            price += (it.price * it.quantity).toDouble()
        }

        val deliveryCost = getDeliveryCost(arguments)

        // The delivery row appears only in delivery mode. A blank cost shows the ask_the_operator
        // text instead of a price.
        if (deliveryCost != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_payment_delivery_cost).visible()
            if (deliveryCost.isNotEmpty()) {
                price += deliveryCost.toDouble()
            }

            if (!deliveryCost.isBlank()) {
                val deliveryPrice = getString(R.string.delivery_price, deliveryCost)
                requireView().findViewById<TextView>(R.id.cost_text_view).editText(
                    deliveryPrice
                ).apply {
                    setFont(
                        0,
                        deliveryPrice.lastIndex - 1
                    )
                    setRelativeSize(
                        0,
                        deliveryPrice.lastIndex - 1,
                        1.15f
                    )
                    apply()
                }
            } else {
                requireView().findViewById<TextView>(R.id.cost_text_view).text =
                    getString(R.string.ask_the_operator)
            }
        }

        val priceString = String.format("%.2f", price)
        val text = getString(R.string.delivery_price, UiUtils.formatPriceText(priceString))

        requireView().findViewById<TextView>(R.id.payment_order_price_text_view).text = text
    }

    /**
     * Uses basketManager's current item count, not the argument list. Zero shows only the label; 3
     * items append " (3 шт.)".
     */
    private fun setCountOrder() {
        requireView().findViewById<TextView>(R.id.weight_order).text =
            if (basketManager.getOrders().size == 0) {
                getString(R.string.weight)
            } else (getString(R.string.weight) +
                " (${basketManager.getOrders().size} шт.)"
            ).replace(
                ",", "."
            )
    }


    /**
     * Only onConnected acts. It starts the location settings check and the updates.
     */
    override fun onConnected(p0: Bundle?) {
        requestLocationUpdates()
    }

    override fun onConnectionSuspended(p0: Int) {

    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }

    /**
     * On each start, in order: subscribe to Google Pay results, start location when permitted, and
     * check for a pending TaldaVel payment.
     */
    override fun onStart() {
        super.onStart()
        initSubscribers()
        initPermissions()
        checkTaldaVel()
    }

    /**
     * Undoes onStart: unsubscribes, removes location updates, and disconnects the client if it was
     * built.
     */
    override fun onStop() {
        super.onStop()
        clearSubscribers()
        stopLocationUpdates()
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
    }

    /**
     * Detaches only the payment presenter.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * With a token, the card description and GOOGLE_PAY type are stored and the token is sent with
     * newOrder's id and price. A null token does nothing. Null payment data opens the final screen
     * marked unpaid. Errors are ignored.
     */
    private fun initSubscribers() {
        subscription = rx.subscriptions.CompositeSubscription()
        subscription.add(
            googlePayManager.getPayChangeListener().subscribe(
                object : rx.functions.Action1<PaymentData> {
                    override fun call(paymentData: PaymentData?) {
                        paymentData?.let {
                            val token = googlePayManager.getToken(it)
                            if (token != null) {
                                uiPayStatus.cardMask = googlePayManager.getPaymentDescription(it)
                                uiPayStatus.type = UiPayStatus.PayType.GOOGLE_PAY
                                presenter?.sendPayInfo(
                                    token,
                                    newOrder.orderId,
                                    newOrder.order.order.price
                                )
                            }
                        } ?: run {
                            setPaidOrder(false)
                            openNextScreen(newOrder)
                        }
                    }
                }, rx.functions.Action1<Throwable> { }
            )
        )
    }

    private fun clearSubscribers() {
        subscription.unsubscribe()
    }

    /**
     * Marks the order paid with code 0 and opens the final screen.
     */
    override fun onSendPayInfoSuccess() {
        setPaidOrder(true)
        uiPayStatus.code = 0
        openNextScreen(newOrder)
    }

    /**
     * Marks the order unpaid and keeps the server's code and message for the final screen.
     */
    override fun onSendPayInfoError(errorMessage: String, errorCode: Int) {
        setPaidOrder(false)
        uiPayStatus.code = errorCode
        uiPayStatus.message = errorMessage
        openNextScreen(newOrder)
    }

    /**
     * Asks for high-accuracy updates every 30 s (30000 ms), checking the device location settings
     * first. On success, updates run on the calling thread's looper into locationCallback.
     */
    fun requestLocationUpdates() {
        locationRequest = LocationRequest().apply {
            setInterval(30000L)
            setFastestInterval(30000L)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
        }
        val result = LocationServices.getSettingsClient(baseActivity)
            .checkLocationSettings(builder.build())

        result.addOnSuccessListener(
            baseActivity,
            object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(p0: LocationSettingsResponse?) {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest, locationCallback, Looper.myLooper()
                    )
                }

            }
        )

        // On RESOLUTION_REQUIRED, updates still start when the GPS provider is enabled. Other
        // status codes and any exception leave location off.
        result.addOnFailureListener(baseActivity, object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                when ((exception as ApiException).statusCode) {
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            val locationManager =
                                baseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            ) {
                                fusedLocationClient.requestLocationUpdates(
                                    locationRequest, locationCallback, Looper.myLooper()
                                )

                            }
                        } catch (sendEx: Exception) {
                        }
                    }
                }
            }
        })
    }

    /**
     * Removes the callback. The completion result is ignored.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient
            .removeLocationUpdates(locationCallback)
            .addOnCompleteListener { }
    }
}
