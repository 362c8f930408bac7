/*
 * Shows the result screen after an order is paid or placed: the status icon, title, order
 * description with highlighted ranges, pay description and price breakdown. Arguments travel as
 * Gson JSON strings in the fragment bundle. One of the two newInstance overloads (delivery or
 * pickup) writes them, and the companion getters decode them again each time they are needed. On
 * first initialization the toolbar and presenter are set up and init() fills the views from those
 * arguments; a pay status code of 0 counts as success throughout. Leaving the screen by toolbar,
 * back or button goes through exit(), which either shows an alert or asks the presenter for user
 * info and opens the main screen in onGetUserInfoSuccess.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.final_payment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderData
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragmentContract
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragmentPresenter
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBuyer
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.ui.models.ui.UiPayStatus
import com.tallebex.stroyland.android.utils.CustomTypefaceSpan
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.formatDouble
import com.tallebex.stroyland.android.utils.formatPriceText
import com.tallebex.stroyland.android.utils.openMainScreen
import com.tallebex.stroyland.android.utils.openMainScreenDefault
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.PaymentFinalDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import java.util.ArrayList

class PaymentFinalFragment : BaseFragment(), BackButtonListener, OrderDetailFragmentContract.ViewInterface {

    companion object {
        /**
         * A pay status code equal to this value means success; a null code is handled separately
         * in each method rather than folded into this case.
         */
        private const val NO_ERROR_SYSTEM = 0

        private const val DELIVERY_KEY: String = "DELIVERY_KEY"
        private const val ORDER_KEY: String = "ORDER_KEY"
        private const val PAY_STATUS: String = "PAY_KEY"
        private const val PICKUP_KEY: String = "PICKUP_KEY"

        /**
         * Each getter returns null when the bundle is null, the key is absent or the stored string
         * is empty, because the elvis fallback turns all three into an empty string; otherwise
         * Gson parses the JSON into the target type.
         */
        fun getDeliveryData(bundle: Bundle?): RequestCreateOrderDeliveryParams? {
            val value = bundle?.getString(DELIVERY_KEY) ?: ""
            if (value.isNotEmpty()) {
                val typeToken = object : TypeToken<RequestCreateOrderDeliveryParams>() {}.type
                return Gson().fromJson(value, typeToken)
            } else {
                return null
            }
        }

        /**
         * Same empty-means-null rule as getDeliveryData; only the pickup overload of newInstance
         * writes this key.
         */
        fun getPickUpData(bundle: Bundle?): RequestCreateOrderPickupParams? {
            val value = bundle?.getString(PICKUP_KEY) ?: ""
            if (value.isNotEmpty()) {
                val typeToken = object : TypeToken<RequestCreateOrderPickupParams>() {}.type
                return Gson().fromJson(value, typeToken)
            } else {
                return null
            }
        }

        /**
         * Both newInstance overloads write this key, so the order is present for either delivery
         * mode.
         */
        fun getOrder(bundle: Bundle?): CreateOrderData? {
            val value = bundle?.getString(ORDER_KEY) ?: ""
            if (value.isNotEmpty()) {
                val typeToken = object : TypeToken<CreateOrderData>() {}.type
                return Gson().fromJson(value, typeToken)
            } else {
                return null
            }
        }

        fun getPayStatus(bundle: Bundle?): UiPayStatus? {
            val value = bundle?.getString(PAY_STATUS) ?: ""
            if (value.isNotEmpty()) {
                val typeToken = object : TypeToken<UiPayStatus>() {}.type
                return Gson().fromJson(value, typeToken)
            } else {
                return null
            }
        }

        /**
         * Writes DELIVERY_KEY and leaves PICKUP_KEY unset; readers check delivery first, so this
         * is how they tell the two modes apart.
         */
        fun newInstance(
            delivery: RequestCreateOrderDeliveryParams,
            order: CreateOrderData,
            payStatus: UiPayStatus
        ): PaymentFinalFragment {
            val fragment = PaymentFinalFragment()
            val deliveryJson = Gson().toJson(delivery)
            val orderJson = Gson().toJson(order)
            val bankJson = Gson().toJson(payStatus)
            val bundle = Bundle().apply {
                putString(DELIVERY_KEY, deliveryJson)
                putString(ORDER_KEY, orderJson)
                putString(PAY_STATUS, bankJson)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Only PICKUP_KEY is written here, so getDeliveryData returns null and readers fall
         * through to getPickUpData.
         */
        fun newInstance(
            pickup: RequestCreateOrderPickupParams,
            order: CreateOrderData,
            payStatus: UiPayStatus
        ): PaymentFinalFragment {
            val fragment = PaymentFinalFragment()
            val deliveryJson = Gson().toJson(pickup)
            val orderJson = Gson().toJson(order)
            val bankJson = Gson().toJson(payStatus)
            val bundle = Bundle().apply {
                putString(PICKUP_KEY, deliveryJson)
                putString(ORDER_KEY, orderJson)
                putString(PAY_STATUS, bankJson)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Created in initialization() on the first pass only; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    /**
     * Null until the first initialization; every call goes through ?. so calls made before then
     * are skipped.
     */
    private var presenter: OrderDetailFragmentPresenter? = null

    private fun init() {
        // Without a pay status, no icon or texts are set and the layout defaults stay. The icon
        // and title need only the pay status, while the descriptions and prices also need the
        // order plus either delivery or pickup data.
        val payStatus = getPayStatus(arguments)
        if (payStatus != null) {
            setIconShoppingBag(payStatus)
            setTitleText(payStatus)
            val order = getOrder(arguments)
            if (order != null) {
                val delivery = getDeliveryData(arguments)
                if (delivery != null) {
                    setTitleDescriptionText(cardPayStatus = payStatus, orderData = order)
                    setPayDescription(payStatus, delivery.buyer)
                    updateView(order)
                } else {
                    val pickup = getPickUpData(arguments)
                    if (pickup != null) {
                        setTitleDescriptionText(cardPayStatus = payStatus, orderData = order)
                        setPayDescription(payStatus, pickup.buyer)
                        updateView(order)
                    }
                }
            }
        }
        // Both click listeners are attached whatever the arguments held, so the button and the
        // order actions respond even on an otherwise unfilled screen.
        requireView().findViewById<ButtonView>(R.id.paymentButton).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                exit()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.orderActionsLayout)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    // The dialog gets the same arguments as the screen, decoded again from the
                    // bundle; a missing piece just leaves its setter uncalled, and the dialog is
                    // shown either way.
                    val builder = PaymentFinalDialog.Builder(requireContext(), R.style.BottomSheetMenuTheme)
                    val payStatus = getPayStatus(arguments)
                    if (payStatus != null) {
                        builder.setCardPayStatus(payStatus)
                        val order = getOrder(arguments)
                        if (order != null) {
                            builder.setCreateOrderData(order)
                            val delivery = getDeliveryData(arguments)
                            if (delivery != null) {
                                builder.setDeliveryParams(delivery)
                            } else {
                                val pickup = getPickUpData(arguments)
                                if (pickup != null) {
                                    builder.setPickupParams(pickup)
                                }
                            }
                        }
                    }

                    builder.show()
                }
            })
    }

    /**
     * Without a cached user, no request is sent and the alert's callback opens the default main
     * screen. Otherwise the progress dialog goes up and the presenter's answer arrives in
     * onGetUserInfoSuccess, which opens the main screen.
     */
    private fun exit() {
        if (!PaperCache.instance.hasUser()) {
            buildAlertMessage("", getString(R.string.error_user_exist)) {
                openMainScreenDefault(baseActivity as MainActivity)
            }
            return
        }
        showProgressDialog()
        presenter?.loadUserInfo()
    }

    private fun loadOrderDetail(orderId: String) {
        showProgressDialog()
        presenter?.loadOrderDetail(orderId)
    }

    private fun setIconShoppingBag(cardPayStatus: UiPayStatus?) {
        val icon = requireView().findViewById<ImageView>(R.id.statusIcon)
        icon.setImageResource(
            if (cardPayStatus?.code != null && cardPayStatus.code != NO_ERROR_SYSTEM) {
                R.drawable.ic_excl
            } else {
                R.drawable.ic_shopping_bag_ok
            }
        )
    }

    private fun setTaldaVelDescription(
        textView: TextView,
        cardPayStatus: UiPayStatus,
        buyer: RequestCreateOrderDeliveryBuyer
    ) {
        // A null isPaidOrder is treated like false here and gets the phone-notification text.
        if (cardPayStatus.isPaidOrder == true) {
            textView.text = getString(R.string.yt_description_status_pay)
        } else {
            // The highlight uses fixed offsets 43 to 54, so the formatted string must be at least
            // 54 characters long or setSpan throws IndexOutOfBoundsException.
            textView.text = getString(R.string.yt_description_status_send_phone_notification, buyer.phone)
            // highlights the phone number inside the notification text
            setBlueSpannable(textView, 43, 54)
        }
    }

    private fun setPayDescription(cardPayStatus: UiPayStatus, deliveryRequest: RequestCreateOrderDeliveryBuyer) {
        val textView = requireView().findViewById<TextView>(R.id.payDescription)
        // Branch order matters. A successful TaldaVel gets the phone-notification text, and any
        // other non-zero code shows the server message in red.
        if (cardPayStatus.type == UiPayStatus.PayType.SBER_PAY && cardPayStatus.code != null && cardPayStatus.code == NO_ERROR_SYSTEM
        ) {
            setTaldaVelDescription(textView, cardPayStatus, deliveryRequest)
        } else if (cardPayStatus.code != null && cardPayStatus.code != NO_ERROR_SYSTEM) {
            // The server message is shown as received, in red to match the failure title set by
            // setTitleText.
            textView.text = cardPayStatus.message
            textView.setTextColor(textView.resources.getColor(R.color.colorRedText))
        } else {
            // Reaching here means the code is null or 0. Code 0 for a type other than SBER_PAY, or
            // isPaidOrder true, gives the paid text. A null code with isPaidOrder false gives the
            // notification text. A null code with a null isPaidOrder returns early and keeps the
            // layout text.
            val descriptionTextId =
                if (cardPayStatus.isPaidOrder == true || (cardPayStatus.code != null && cardPayStatus.code == NO_ERROR_SYSTEM)) {
                    R.string.yt_description_status_pay
                } else if (cardPayStatus.isPaidOrder == false) {
                    R.string.yt_description_status_send_notification
                } else {
                    return
                }
            textView.text = getString(descriptionTextId)
        }
    }

    private fun setTitleText(cardPayStatus: UiPayStatus?) {
        val textView = requireView().findViewById<TextView>(R.id.titleText)
        val textId: Int
        // The test matches setIconShoppingBag, treating a null status or null code as success, so
        // the title and icon always agree.
        if (cardPayStatus != null && cardPayStatus.code != null && cardPayStatus.code != NO_ERROR_SYSTEM) {
            textId = R.string.something_went_wrong
            textView.setTextColor(textView.resources.getColor(R.color.colorRedText))
        } else {
            textId = R.string.thanks_for_order
            textView.setTextColor(textView.resources.getColor(R.color.blue))
        }
        textView.setText(textId)
    }

    private fun setBlueSpannable(textView: TextView, start: Int, end: Int) {
        // Building the SpannableString from the view's current text copies spans already on it, so
        // successive calls add highlights instead of replacing them. Offsets are character indices
        // with an exclusive end; an end past the text length makes setSpan throw.
        val text = SpannableString(textView.text)
        val typeFace = ResourcesCompat.getFont(textView.context, R.font.helveticaneuecyr_bold)
        text.setSpan(CustomTypefaceSpan("", typeFace), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            ForegroundColorSpan(textView.resources.getColor(R.color.blue)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = text
    }

    // The span offsets point at the order number and at the card details within the formatted strings
    private fun setTitleDescriptionText(cardPayStatus: UiPayStatus, orderData: CreateOrderData) {
        // Success with a card requires a GOOGLE_PAY or SBER_PAY type, a card mask and code 0.
        if ((cardPayStatus.type == UiPayStatus.PayType.GOOGLE_PAY ||
                    cardPayStatus.type == UiPayStatus.PayType.SBER_PAY) &&
            cardPayStatus.cardMask != null &&
            (cardPayStatus.code != null && cardPayStatus.code == NO_ERROR_SYSTEM)
        ) {

            requireView().findViewById<TextView>(R.id.orderDescription).text =
                getString(
                    R.string.yt_order_description_pay_success,
                    orderData.orderId,
                    cardPayStatus.cardMask,
                    cardPayStatus.type.typeName
                )
            // For an orderId of length 6 this highlights characters 10 to 17, and the second span
            // below runs from 32 + 6 = 38 to the end of the text.
            setBlueSpannable(
                requireView().findViewById(R.id.orderDescription),
                10,
                10 + orderData.orderId.length + 1
            )
            setBlueSpannable(
                requireView().findViewById(R.id.orderDescription),
                (32 + orderData.orderId.length),
                requireView().findViewById<TextView>(R.id.orderDescription).text.length
            )

        } else if ((cardPayStatus.type == UiPayStatus.PayType.GOOGLE_PAY ||
                    cardPayStatus.type == UiPayStatus.PayType.SBER_PAY) &&
            cardPayStatus.cardMask != null
            && (cardPayStatus.code == null || cardPayStatus.code != NO_ERROR_SYSTEM)
        ) {
            // Same card types and mask, but with a null or non-zero code. For an orderId of length
            // 6 the second span starts at 27 + 6 + 1 = 34, four characters earlier than in the
            // success text.
            requireView().findViewById<TextView>(R.id.orderDescription).text =
                getString(
                    R.string.yt_order_description_pay_fail,
                    orderData.orderId,
                    cardPayStatus.cardMask,
                    cardPayStatus.type.typeName
                )
            setBlueSpannable(
                requireView().findViewById(R.id.orderDescription),
                10,
                10 + orderData.orderId.length + 1
            )
            setBlueSpannable(
                requireView().findViewById(R.id.orderDescription),
                (27 + orderData.orderId.length + 1),
                requireView().findViewById<TextView>(R.id.orderDescription).text.length
            )
        } else {
            // A status without a card mask, or with any other pay type, gets only the order-number
            // highlight.
            requireView().findViewById<TextView>(R.id.orderDescription).text =
                getString(
                    R.string.yt_order_description_success,
                    orderData.orderId
                )
            setBlueSpannable(
                requireView().findViewById(R.id.orderDescription),
                10,
                10 + orderData.orderId.length + 1
            )
        }

    }

    override fun layout() = R.layout.fragment_payment_final

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // Runs on every initialization; everything below it runs only on the first, so the views
        // and presenter are built once.
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setTitle(getString(R.string.payment_screen_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                exit()
            }
            // Created before init() so that exit(), wired to the button there, reaches a live
            // presenter.
            presenter = OrderDetailFragmentPresenter(this, stroylandApi)
            init()
        }
    }

    override fun presenterDetach() {
        // Detaches this view from the presenter; the callbacks below also check isViewDestroyed()
        // before touching views.
        presenter?.detachView()
    }

    override fun onSendPayInfoError(errorMessage: String, errorCode: Int) {
    }

    override fun onSendPayInfoSuccess() {
    }

    override fun onRedirectToACS(orderId: String) {
    }

    override fun onGetOrderStatusSuccess(code: Int, message: String?) {
    }

    /**
     * Reached after exit() requested user info; the view check keeps a late response from
     * navigating away from a destroyed screen.
     */
    override fun onGetUserInfoSuccess() {
        if (!isViewDestroyed()) {
            openMainScreen(baseActivity as MainActivity)
        }
    }

    override fun <T> showError(request: Single<T>?) {
        // A destroyed view or a null request is ignored; otherwise the request goes to the error
        // dialog.
        if (isViewDestroyed() || request == null) return
        showErrorDialog(false, request)
    }

    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        hideErrorDialog()
    }

    override fun showEmptyFragment() {

    }

    override fun hideEmptyFragment() {

    }

    override fun onGetOrderDetailSuccess(orders: ArrayList<UiCurrentOrder>) {
        if (isViewDestroyed()) {
            return
        }
        hideProgressDialog()
        // Only the first order is shown. An empty list leaves the prices unchanged, after the
        // progress dialog has already been hidden.
        if (orders.size > 0) {
            updateView(orders[0])
        }
    }

    override fun onGetOrderDetailError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) {
            return
        }
        // Hides both the progress dialog and the progress bar; no error message is shown.
        hideProgressDialog()
        showProgressBar(false)
    }

    override fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>) {
        if (isViewDestroyed()) {
            return
        }
        hideProgressDialog()
    }

    override fun onCancelOrderSuccess(orderId: Int) {
    }

    override fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) {
            return
        }
        hideProgressDialog()
        // Shows the presenter's message in an alert with an empty title.
        buildAlertMessage("", errorMessage)
    }

    override fun onCancelOrderError(errorMessage: String, errorCode: Int) {

    }

    private fun updateView(order: CreateOrderData) {
        // Stays 0.0 when there is no delivery entry, so the order price then equals the total.
        // Example: a total of 1500.0 with a first delivery price of 300.0 gives orderPrice 1200.00
        // and totalSum 1500.00.
        var deliveryPrice = 0.0
        order.order?.delivery.let {
            // Only the first delivery entry is used, for both the delivery text and the
            // subtraction; with no entry the delivery text keeps its layout value.
            if (it != null && it.size > 0) {
                deliveryPrice = it[0].price
                requireView().findViewById<TextView>(R.id.deliveryPriceText).text =
                    getString(R.string.delivery_price, formatDouble(it[0].price))
            }
        }
        // String.format uses the default locale, so the decimal separator can be a comma; a null
        // price makes %.2f print the word null.
        val orderPrice = String.format(
            "%.2f",
            order.order?.order?.price?.minus(deliveryPrice)
        )
        // All three amounts use the same delivery_price string format.
        requireView().findViewById<TextView>(R.id.orderPriceText).text =
            getString(R.string.delivery_price, formatPriceText(orderPrice))

        val totalSum = String.format(
            "%.2f",
            order.order?.order?.price
        )
        requireView().findViewById<TextView>(R.id.totalSumText).text =
            getString(R.string.delivery_price, formatPriceText(totalSum))
    }

    /**
     * Unlike the CreateOrderData overload, no delivery price is subtracted, so the order and total
     * fields both show order.price.
     */
    private fun updateView(order: UiCurrentOrder) {
        order.delivery.let {
            if (it != null && it.size > 0) {
                requireView().findViewById<TextView>(R.id.deliveryPriceText).text =
                    getString(R.string.delivery_price, formatDouble(it[0].price))
            }
        }
        val orderPrice = String.format("%.2f", order.price)
        requireView().findViewById<TextView>(R.id.orderPriceText).text =
            getString(R.string.delivery_price, formatPriceText(orderPrice))
        val totalSum = String.format("%.2f", order.price)
        requireView().findViewById<TextView>(R.id.totalSumText).text =
            getString(R.string.delivery_price, formatPriceText(totalSum))
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so leaving the screen always goes through
        // exit().
        exit()
        return true
    }

}
