/*
 * Shows one order's details and lets the user pay for it, cancel it or repeat it. On first setup,
 * initialization creates both presenters and wires the buttons; loadOrderDetail then asks
 * OrderDetailFragmentPresenter for the order. onGetOrderDetailSuccess keeps the first order in
 * uiCurrentOrder, fills the views and adapters, and picks which payment button to show. Each
 * payment path (web page, googlePayManager, the TaldaVel app or phone registration) reports back
 * through the view callbacks, and most successful outcomes reload the order. onStart and onStop
 * own the googlePayManager subscription, and onStart also consumes any pending sberUniqueOrderId.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.order_detail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelPresenter
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelView
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.DetailOrderItemAdapter
import com.tallebex.stroyland.android.ui.adapters.OrderPropertiesListAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderPayment
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.CustomTypefaceSpan
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.orderstatus.OrderStatus
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CancelOrderDialog
import com.tallebex.stroyland.android.views.dialog.CustomDialogBuilder

import app.links.LinkType

import com.google.gson.Gson

import io.reactivex.Single

import kotlinx.android.synthetic.main.fragment_order_detail.*

class OrderDetailFragment : BaseFragment(), OrderDetailFragmentContract.ViewInterface, BackButtonListener, TaldaVelView {
	companion object {
		private const val ORDER_ID = "ORDER_ID"
		private const val ORDER_PAYMENT_ID = "ORDER_PAYMENT_ID"

		/**
		 * Falls back to an empty string when the bundle or the key is missing, so orderId is never
		 * null.
		 */
		fun getOrderId(arguments: Bundle?): String {
			return arguments?.getString(ORDER_ID) ?: ""
		}

		/**
		 * The payment list is stored in the bundle as a Gson JSON string, next to the plain order
		 * id.
		 */
		fun getNewInstance(
			orderId: String,
			payment: List<UiCurrentOrderPayment>
		): OrderDetailFragment {
			val fragment = OrderDetailFragment()

			val data = Bundle().apply {
				putString(ORDER_ID, orderId)
				putString(ORDER_PAYMENT_ID, Gson().toJson(payment))
			}
			fragment.arguments = data
			return fragment
		}
	}

	private var presenter: OrderDetailFragmentPresenter? = null
	// Its results come back through the TaldaVelView callbacks below: onRegisterApp2App...,
	// onRegisterBack2App... and onRedirectToACS.
	private var sberBankPresenter: TaldaVelPresenter? = null

	private lateinit var orderPropertiesListAdapter: OrderPropertiesListAdapter
	private lateinit var detailOrderItemAdapter: DetailOrderItemAdapter
	private lateinit var subscription: rx.subscriptions.CompositeSubscription
	private var orderId = ""
	// Null until the first successful load, so every click handler checks it before use.
	private var uiCurrentOrder: UiCurrentOrder? = null
	// Set when the payment web screen reports a result; the next initialization that is not the
	// first one reloads the order once and then clears the flag.
	private var isResult = false
	// Order id stored by onRegisterApp2AppSuccess after the bank app is opened; checkTaldaVel in
	// onStart reads it once to query the payment status.
	private var sberUniqueOrderId: String? = null
	// Called with the first pay system and the order id when the web payment screen returns; the
	// default does nothing.
	var onSuccess: (UiPaySystemItem, String) -> Unit = { _, _ -> }

	override fun layout() = R.layout.fragment_order_detail
	// The parent fragment must implement RouterProvider, or the cast throws ClassCastException;
	// returning true marks the back press as handled.
	override fun onBackPressed(): Boolean {
		// переходим на предыдущий фрагмент
		(parentFragment as RouterProvider).router.exit()
		return true
	}

	override fun initialization(view: View, isFirstInitialization: Boolean) {
		baseActivity.setTransparentStatusBar(false, true)
		if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(true)

		// Слушатель на кнопку назад
		img_back.setOnClickListener { onBackPressed() }

		// Presenters and listeners are created only once; when the view is rebuilt later, the
		// order reloads only if a web payment came back in between.
		if (isFirstInitialization) {
			orderId = getOrderId(arguments)
			// Создаем новый презентер
			presenter = OrderDetailFragmentPresenter(this, stroylandApi)
			sberBankPresenter = TaldaVelPresenter(this, stroylandApi)

			loadOrderDetail(orderId)
			initMarketsComponent()
			initPropertiesList()
			titleView.text = " №$orderId"

			pay_button.setOnClickListener {
				val order = uiCurrentOrder
				if (order != null && checkPaymentPossibility(order)) {
					// The URL is PaperCache's base URL plus the first payment's actionURL;
					// checkPaymentPossibility has already made sure the payment list and actionURL
					// are not empty.
					val url = PaperCache.instance.getUrl() + order.payment[0].actionURL
					(parentFragment as RouterProvider).router.navigateTo(
						Screens.Companion.PaymentWebScreen(url) {
							// This flag makes the next re-initialization reload the order so the
							// new payment state is shown.
							isResult = true
							onSuccess(order.paySystems[0], order.id)
						}
					)
				}
			}
			btn_google_pay.setOnClickListener(object : ThrottledClickListener() {
				override fun performClick(v: View) {
					uiCurrentOrder?.apply {
						clickGooglePay(price)
					}
				}
			})
			btn_sber_pay.setOnClickListener(object : ThrottledClickListener() {
				override fun performClick(v: View) {
					// The progress dialog stays up until one of the onRegister... callbacks hides
					// it.
					showProgressDialog()
					clickTaldaVel(uiCurrentOrder)
				}
			})
			repeatOrderBtn.setOnClickListener {
				uiCurrentOrder?.let { order ->
					val list = (order.basket.filter { it.inStock } as ArrayList)
					if (list.isNotEmpty()) {
						showProgressDialog()
						presenter?.addListOrderToBasket(BasketOrderMapper.mapBasketRepeatCurrentOrder(list))
					} else {
						buildAlertMessage("", "Повторный заказ недоступен для выбранного города")
					}
				}
			}

			// The dialog supplies the reason id and text for presenter.cancelOrder;
			// onCancelOrderSuccess then reloads the order.
			detail_order_cancel_button.setOnClickListener(object : ThrottledClickListener() {
				override fun performClick(v: View) {
					val cancelDialog = CancelOrderDialog(requireContext())
					cancelDialog.setAcceptClickListener(object : ThrottledClickListener() {
						override fun performClick(v: View) {
							showProgressBar(true)
							val reasonId = cancelDialog.getSelectedReasonId()
							val text = cancelDialog.getReasonText()
							presenter?.cancelOrder(orderId, reasonId, text)
							cancelDialog.dismiss()
						}
					})

					cancelDialog.show()
				}
			})
		} else if (isResult) {
			isResult = false
			loadOrderDetail(orderId)
		}
	}

	// The cancel button is hidden for canceled orders and for the five listed final or handed-over
	// statuses; any other status shows it.
	private fun checkStateCancelButton(order: UiCurrentOrder) {
		if (order.canceled)
			detail_order_cancel_button.gone()
		else {
			val status = order.statusId
			if (status == OrderStatus.COMPLETED.status
				|| status == OrderStatus.CANCELED.status
				|| status == OrderStatus.REISSUED.status
				|| status == OrderStatus.HANDED_OVER_FOR_DELIVERY.status
				|| status == OrderStatus.HANDED_OVER_FOR_DELIVERY_TO_SHOPPING_MALL.status
			) {
				detail_order_cancel_button.gone()
			} else {
				detail_order_cancel_button.visible()
			}
		}
	}

	private fun loadOrderDetail(orderId: String) {
		showProgressDialog()
		presenter?.loadOrderDetail(orderId)
	}

	// Only the first order is used. Adapters are cleared before refilling, so repeated reloads
	// don't duplicate rows. An empty list only hides pay_button and leaves the other views as they
	// were.
	override fun onGetOrderDetailSuccess(orders: ArrayList<UiCurrentOrder>) {
		if (!isViewDestroyed()) {
			if (orders.isNotEmpty()) {
				updateViews(orders[0])
				checkStateCancelButton(orders[0])
				uiCurrentOrder = orders[0]

				// If payment is not possible, all three buttons are hidden; otherwise
				// checkPaySystem may show one of them.
				if (checkPaymentPossibility(orders[0])) {
					checkPaySystem(orders[0])
				} else {
					pay_button.gone()
					btn_google_pay.gone()
					btn_sber_pay.gone()
				}

				detailOrderItemAdapter.clear()
				detailOrderItemAdapter.addAll(orders[0].basket.iterator())

				orderPropertiesListAdapter.clear()
				orderPropertiesListAdapter.addAll(orders[0].properties.iterator())
				hideEmptyFragment()
			} else {
				pay_button.visibility = View.GONE
			}
			hideProgressDialog()
		}
	}

	// Maps the first payment's paySystemId to a button, and unmatched ids change nothing. For
	// "28", the button appears only once googlePayManager reports, asynchronously, that it is
	// ready.
	private fun checkPaySystem(uiCurrentOrder: UiCurrentOrder) {
		val paySystem = uiCurrentOrder.payment[0].paySystemId
		// Показываем кнопку, соответствующую платёжной системе заказа
		when (paySystem) {
			"28" -> {
				googlePayManager.setReadyPayListener {
					if (it) {
						btn_google_pay.visible()
					}
				}
			}
			"29" -> {
				btn_sber_pay.visible()
			}
			"8" -> {
				pay_button.visible()
			}
		}
	}

	// The payment result does not come back here; it arrives through the getPayChangeListener
	// subscription set up in initSubscribers.
	private fun clickGooglePay(sum: Double) {
		googlePayManager.setReadyPayListener { isReadyToPay ->
			if (isReadyToPay) {
				googlePayManager.createPay(sum.toFloat(), requireActivity(), 2015)
			}
		}
	}

	// If the bank app is installed, registerOrder is used and answers through
	// onRegisterApp2App...; otherwise registerOrderWithPhone sends the cached user phone and
	// answers through onRegisterBack2App.... A null order does nothing.
	private fun clickTaldaVel(order: UiCurrentOrder?) {
		order?.let {
			val isTaldaVelInstalled = sberbankOnlineManager.isBankAppInstalled(requireContext())
			if (isTaldaVelInstalled) {
				sberBankPresenter?.registerOrder(order.id, order.price.toFloat())
			} else {
				sberBankPresenter?.registerOrderWithPhone(order.id, order.price.toFloat(), PaperCache.instance.getUserData().phone)
			}
		}
	}

	// The id is cleared right after the status request, so a later onStart won't query the same
	// payment again.
	private fun checkTaldaVel() {
		sberUniqueOrderId?.let {
			showProgressDialog()
			presenter?.getOrderStatusPay(it)
			sberUniqueOrderId = null
		}
	}

	// An order is payable only if it has a payment, is allowed for payment, and its first payment
	// is unpaid, allowed online and has an actionURL. For example, paid = true gives false.
	private fun checkPaymentPossibility(uiCurrentOrder: UiCurrentOrder): Boolean {
		with(uiCurrentOrder) {
			return if (this.payment.isNotEmpty()) {
				this.allowedForPayment
					&& !this.payment[0].paid
					&& this.payment[0].allowedForPaymentOnline
					&& this.payment[0].actionURL.isNotEmpty()
			} else
				false
		}
	}

	// Tapping an item opens OrderInfoScreen with a Gson-encoded UiSubcatalogOrder; productId is
	// parsed with toInt, which throws NumberFormatException on non-numeric text.
	private fun initMarketsComponent() {
		val recyclerOrderView: RecyclerView = detail_order_recyclerview
		recyclerOrderView.setVerticalLayoutManager()
		detailOrderItemAdapter = DetailOrderItemAdapter(ArrayList()) {
			val uiSubcatalogOrder = UiSubcatalogOrder(it.productId.toInt(), it.name)
			val dataString = Gson().toJson(uiSubcatalogOrder)
			(parentFragment as RouterProvider).router.navigateTo(
				Screens.Companion.OrderInfoScreen(dataString)
			)
		}
		detail_order_recyclerview.adapter = detailOrderItemAdapter
		detail_order_recyclerview.isNestedScrollingEnabled = false
	}

	private fun initPropertiesList() {
		val recyclerPropertiesView: RecyclerView = order_properties_list
		recyclerPropertiesView.setVerticalLayoutManager()
		orderPropertiesListAdapter = OrderPropertiesListAdapter()
		order_properties_list.adapter = orderPropertiesListAdapter
		order_properties_list.isNestedScrollingEnabled = false
	}

	// Prices are formatted to two decimals with String.format in the default locale, passed
	// through UiUtils.formatPriceText, and given a ₽ suffix.
	private fun updateViews(order: UiCurrentOrder) {
		detail_order_number_textview.text = "№" + order.id
		detail_order_date.text = order.createDate
		detail_order_count.text = order.basket.size.toString()
		val priceText = String.format("%.2f", order.price)
		val formatPrice: String = UiUtils.formatPriceText(priceText)
		current_order_price.text = "$formatPrice ₽"
		order_status_button.text = order.statusName
		// Sums weight times quantity over the basket; any parse exception sets the whole total to
		// 0.0. Example: items of 500 x 2 and 250 x 4 give 2000, then 2000 / 1000 = 2.00 in the
		// text.
		val weight = try {
			order.basket.sumOf { it.weight.toDouble() * it.quantity }
		} catch (e: Exception) {
			0.0
		}
		val weightKg = weight / 1000
		weight_text_view.text = getString(R.string.delivery_weight, String.format("%.2f", weightKg))
		// Payment and delivery fields are written only when their lists are non-empty; otherwise
		// the earlier text stays.
		if (order.payment.isNotEmpty()) {
			detail_order_payment_type_textview.text = order.payment[0].name

			if (order.payment[0].paid) {
				not_paid_button.visibility = View.GONE
				paid_button.visibility = View.VISIBLE
			} else {
				not_paid_button.visibility = View.VISIBLE
				paid_button.visibility = View.GONE
			}
			detail_score_number_textview.text = order.payment[0].number
			detail_score_date.text = order.statusChangeDate
		}
		if (order.delivery.isNotEmpty()) {
			delivery_button.text = order.delivery[0].statusName
			current_order_shipment_number.text = "№" + order.delivery[0].number
			current_order_delivery_type_textview.text = order.delivery[0].name
			current_order_delivery_price.text = UiUtils.formatPriceText(
				String.format(
					"%.2f",
					order.delivery[0].price
				)
			) + " ₽"
		}
		if (order.payment.isNotEmpty()) {
			score_price_textview.text =
				UiUtils.formatPriceText(String.format("%.2f", order.payment[0].sum)) + " ₽"
			detail_payment_type_textview.text = order.payment[0].name
		}
		total_sum_textview.text =
			UiUtils.formatPriceText(String.format("%.2f", order.price)) + " ₽"
		if (order.delivery.isNotEmpty()) {
			delivery_sum_textview.text = UiUtils.formatPriceText(
				String.format(
					"%.2f",
					order.delivery[0].price
				)
			) + " ₽"
		}
		// Badges are matched on the display name and are only ever set visible here, never hidden.
		when (order.statusName) {
			"Отменен" -> {
				detail_order_canceled.visibility = View.VISIBLE
			}
			"Выполнен" -> {
				detail_order_complete.visibility = View.VISIBLE
			}
		}

	}

	override fun onGetOrderDetailError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			val title = getString(R.string.error)
			buildAlertMessage(errorMessage, title)
		}
	}

	// Uses the id returned by the server; the reload's own progress handling takes over from the
	// cancel flow's progress bar.
	override fun onCancelOrderSuccess(orderId: Int) {
		loadOrderDetail(orderId.toString())
	}

	override fun onCancelOrderError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
		}
	}

	override fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			buildAlertMessage(
				"",
				"Товары успешно добавлены в корзину",
				{ (baseActivity as MainActivity).navigationByTabs(2, arrayOf(), true) })
		}
	}

	override fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
		}
	}

	// The isAdded check is needed because these callbacks can arrive after detach, when
	// requireContext would throw.
	override fun onRegisterApp2AppSuccess(bankInvoiceId: String, orderId: String) {
		if (!isAdded) return
		hideProgressDialog()
		sberbankOnlineManager.openBankApp(requireContext(), bankInvoiceId, LinkType.DEEPLINK)
		sberUniqueOrderId = orderId
	}

	override fun onRegisterApp2AppError(errorCode: Int?, errorMessage: String?) {
		if (!isAdded) return
		hideProgressDialog()
		CustomDialogBuilder(requireContext()).apply {
			setTitle(R.string.error)
			setMessage(errorMessage ?: requireContext().resources.getString(R.string.error))
			setNegativeButton(R.string.ok) { customDialog -> customDialog.cancel() }
			show()
		}
	}

	// Offsets 43 and 54 are fixed positions in the formatted text, so changing the string resource
	// or the phone length moves the highlighted range; text shorter than 54 makes setSpan throw
	// IndexOutOfBoundsException.
	override fun onRegisterBack2AppSuccess(bankInvoiceId: String) {
		if (!isAdded) return
		hideProgressDialog()
		val phone = PaperCache.instance.getUserData().phone
		val title = requireContext().resources.getString(R.string.yt_description_status_send_phone_notification, phone)
		val spannableTitle = title.getSpanableNumberString(43, 54)
		CustomDialogBuilder(requireContext()).apply {
			setTitle(R.string.payment_screen_title)
			setMessage(spannableTitle)
			setNegativeButton(R.string.ok) { customDialog -> customDialog.cancel() }
			show()
		}
	}

	// Applies the bold font and the blue colour to the range [start, end) of the receiver string.
	private fun String.getSpanableNumberString(start: Int, end: Int): SpannableString {
		val spannableString = SpannableString(this)
		val boldFont = ResourcesCompat.getFont(requireContext(), R.font.helveticaneuecyr_bold)
		spannableString.setSpan(CustomTypefaceSpan("", boldFont), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		return spannableString
	}

	override fun onRegisterBack2AppError(errorCode: Int?, errorMessage: String?) {
		if (!isAdded) return
		hideProgressDialog()
		CustomDialogBuilder(requireContext()).apply {
			setTitle(R.string.error)
			setMessage(errorMessage ?: requireContext().resources.getString(R.string.error))
			setNegativeButton(R.string.ok) { customDialog -> customDialog.cancel() }
			show()
		}
	}

	// The screen's callback closes itself and asks the presenter for the payment status, whose
	// success reloads the order.
	override fun onRedirectToACS(orderId: String) {
		(parentFragment as RouterProvider).router.navigateTo(
			Screens.Companion.SberSecureScreen(
				orderId,
				{
					(parentFragment as RouterProvider).router.exit()
					presenter?.getOrderStatusPay(orderId)
				}
			)
		)
	}

	// The code and message are ignored; the reloaded order shows the outcome.
	override fun onGetOrderStatusSuccess(code: Int, message: String?) {
		loadOrderDetail(orderId)
	}

	override fun onSendPayInfoSuccess() {
		loadOrderDetail(orderId)
	}

	override fun onSendPayInfoError(errorMessage: String, errorCode: Int) {
		hideProgressDialog()
		CustomDialogBuilder(requireContext()).apply {
			setTitle(R.string.error)
			setMessage(errorMessage)
			setNegativeButton(R.string.ok) { customDialog -> customDialog.cancel() }
			show()
		}
	}

	override fun onGetUserInfoSuccess() {

	}

	// Subscribing here and unsubscribing in onStop keeps the googlePayManager listener active only
	// while the fragment is started.
	override fun onStart() {
		super.onStart()
		initSubscribers()
		checkTaldaVel()
	}

	override fun onStop() {
		super.onStop()
		deleteSubscribers()
	}

	override fun presenterDetach() {
		presenter?.detachView()
	}

	// A new CompositeSubscription is created on each start, because an RxJava 1
	// CompositeSubscription cannot be reused once unsubscribed. The token is sent with the current
	// order id and price, or "" and 0.0 if no order is loaded.
	private fun initSubscribers() {
		subscription = rx.subscriptions.CompositeSubscription()

		subscription.add(googlePayManager.getPayChangeListener().subscribe({ paymentData ->
			if (paymentData != null) {
				val token = googlePayManager.getToken(paymentData)
				if (token != null) {
					presenter?.sendPayInfo(token, uiCurrentOrder?.id ?: "", uiCurrentOrder?.price ?: 0.0)
				}
			}
		}, { timber.log.Timber.e(it) }))
	}

	// Relies on initSubscribers having run in onStart; otherwise the lateinit field throws.
	private fun deleteSubscribers() {
		subscription.unsubscribe()
	}

	// Null requests are ignored, and no dialog is shown once the view is destroyed.
	override fun <T : Any> showError(request: Single<T>?) {
		if (!isViewDestroyed()) {
			if (request != null) showErrorDialog(false, request)
		}
	}


	// INVISIBLE, unlike GONE, keeps the hidden layouts' space in the layout.
	override fun showEmptyFragment() {
		if (!isViewDestroyed()) {
			empty_holder_textview.visibility = View.VISIBLE
			detail_order_main_layout.visibility = View.INVISIBLE
			order_detail_bottom.visibility = View.INVISIBLE
		}
	}

	override fun hideEmptyFragment() {
		if (!isViewDestroyed()) {
			empty_holder_textview.visibility = View.GONE
			detail_order_main_layout.visibility = View.VISIBLE
			order_detail_bottom.visibility = View.VISIBLE
		}
	}

	override fun hideErrorFragment() {
		if (!isViewDestroyed()) {
			hideErrorDialog()
		}
	}

	// Also hides the progress bar shown by the cancel flow, so every path that hides the dialog
	// clears both indicators.
	override fun hideProgressDialog() {
		super<BaseFragment>.hideProgressDialog()
		showProgressBar(false)
	}
}
