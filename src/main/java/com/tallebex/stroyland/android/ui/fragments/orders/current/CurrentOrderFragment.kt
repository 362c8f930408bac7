/*
 * Lists the user's active orders in a pull-to-refresh RecyclerView and handles what can be done
 * with them: opening details, repeating an order into the basket, and paying through a web page,
 * googlePayManager or the sberbankOnlineManager bank app. Two presenters do the network work and
 * answer through the callbacks here, which hide the spinners, stop the refresh animation and reset
 * isLoading before they update the list or show a dialog. Child screens opened through the parent
 * OrdersFragment set isResult, so the next initialization that is not the first reloads the list.
 * onStart subscribes to payment results and resumes a pending bank-app payment, and onStop drops
 * that subscription, so the two must stay paired.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.current

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.links.LinkType

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelPresenter
import com.tallebex.stroyland.android.presenter.taldavel.TaldaVelView
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.CurrentOrdersAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.orders.OrdersFragment
import com.tallebex.stroyland.android.ui.fragments.orders.ResentRequestInterface
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.CustomTypefaceSpan
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog

import io.reactivex.Single

/**
 * Shows active orders and handles repeat orders, Google Pay and TaldaVel. It must be hosted inside
 * OrdersFragment, because the casts on parentFragment throw otherwise.
 */
class CurrentOrderFragment : BaseFragment(), CurrentOrderFragmentContract.ViewInterface, BackButtonListener, TaldaVelView, ResentRequestInterface {

    /**
     * Created in the first initialization only; the null-safe calls below do nothing before then.
     */
    private var presenter: CurrentOrderFragmentPresenter? = null

    /**
     * Registers bank-app or phone payments for clickTaldaVel; its results come back through the
     * onRegister callbacks.
     */
    private var sberBankPresenter: TaldaVelPresenter? = null

    private lateinit var ordersAdapter: CurrentOrdersAdapter

    /**
     * Blocks a second loadOrders request while one is running, and each list or basket callback
     * resets it. Pull-to-refresh and reload call the presenter directly and neither set nor check
     * it.
     */
    private var isLoading = false

    /**
     * Set by the detail and web-payment screens' callbacks, then consumed by the next
     * initialization with isFirstInitialization false, which reloads once.
     */
    private var isResult = false

    companion object {
        fun newInstance() = CurrentOrderFragment()
    }

    /**
     * Only clears the loading state. The isViewDestroyed guard keeps requireView from throwing
     * once the view is gone.
     */
    override fun onAddAllOrderToBasketError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_current_orders).isRefreshing = false
            isLoading = false
        }
    }

    override fun onAddAllOrderToBasketSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_current_orders).isRefreshing = false
            isLoading = false
            hideProgressDialog()
            // After the alert, switches MainActivity to tab index 2 with an empty argument array.
            buildAlertMessage("", "Товары успешно добавлены в корзину") {
                (baseActivity as MainActivity).navigationByTabs(2, arrayOf(), true)
            }
        }
    }

    override fun onLoadOrdersListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            showProgressBar(false)
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_current_orders).isRefreshing = false
            isLoading = false
        }
    }

    override fun onLoadOrdersListSuccess(orders: ArrayList<UiCurrentOrder>) {
        if (!isViewDestroyed()) {
            // The adapter is cleared before the new orders are added, so each successful load
            // replaces the rows rather than appending to them.
            ordersAdapter.clear()
            ordersAdapter.addAll(orders.iterator())
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_current_orders).isRefreshing = false
            isLoading = false
            showProgressBar(false)
            hideProgressDialog()
        }
    }

    /**
     * Holds the order id while the bank app is open. checkTaldaVel() consumes it on the next
     * onStart.
     */
    private var sberUniqueOrderId: String? = null

//SberBank
    override fun onRegisterApp2AppSuccess(bankInvoiceId: String, orderId: String) {
        // Checks isAdded rather than the view, because requireContext below needs the fragment to
        // be attached.
        if (!isAdded) return
        hideProgressDialog()
        // Opens the bank app by deep link. The order id is stored afterwards so that
        // checkTaldaVel, run from onStart when the user comes back, can ask for its payment
        // status.
        sberbankOnlineManager.openApp(requireContext(), bankInvoiceId, LinkType.DEEPLINK)
        sberUniqueOrderId = orderId
    }

    override fun onRegisterBack2AppSuccess(bankInvoiceId: String) {
        if (!isAdded) return
        hideProgressDialog()
        val phoneNumber = PaperCache.instance.getUserData().phone
        val message = requireContext().resources.getString(R.string.yt_description_status_send_phone_notification, phoneNumber)
        // Characters 43 up to 54 (the end is exclusive) of the formatted text are made bold and
        // blue. These indices are fixed, so the string resource and the phone's format decide what
        // gets highlighted.
        val spannableMessage = getSpanableNumberString(message, 43, 54)
        CustomDialog.Builder(requireContext()).apply {
            setTitleResId(R.string.payment_screen_title)
            setMessageText(spannableMessage)
            setNegativeButton(R.string.ok, { dialog -> dialog.cancel() })
            show()
        }
    }

    override fun onRegisterApp2AppError(errorCode: Int?, errorMessage: String?) {
        if (!isAdded) return
        hideProgressDialog()
        CustomDialog.Builder(requireContext()).apply {
            setTitleResId(R.string.error)
            // Falls back to the generic error string when no message is given.
            setMessageText(errorMessage ?: requireContext().resources.getString(R.string.error))
            setNegativeButton(R.string.ok, { dialog -> dialog.cancel() })
            show()
        }
    }

    override fun onRegisterBack2AppError(errorCode: Int?, errorMessage: String?) {
        if (!isAdded) return
        hideProgressDialog()
        CustomDialog.Builder(requireContext()).apply {
            setTitleResId(R.string.error)
            setMessageText(errorMessage ?: requireContext().resources.getString(R.string.error))
            setNegativeButton(R.string.ok, { dialog -> dialog.cancel() })
            show()
        }
    }

    /**
     * Opens the ACS page in the parent's web view. When it finishes, the web view is closed and
     * the payment status is requested, and a successful status reloads the list.
     */
    override fun onRedirectToACS(orderId: String) {
        hideProgressDialog()
        (parentFragment as OrdersFragment).openSberWebView(orderId) {
            (parentFragment as OrdersFragment).closeWebView()
            presenter?.getOrderStatusPay(orderId)
        }
    }

    /**
     * Reloads whatever the code and message are.
     */
    override fun onGetOrderStatusSuccess(code: Int, message: String?) {
        loadOrders()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the bank app, which stops and restarts this
        // fragment, triggers the status check.
        initSubscribers()
        checkTaldaVel()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with initSubscribers in onStart. While the fragment is stopped, payment results
        // are not received through this subscription.
        deleteSubscribers()
    }

    private fun getSpanableNumberString(message: String, startIndex: Int, endIndex: Int): SpannableString {
        val spannableString = SpannableString(message)
        val helveticaTypeface: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.helveticaneuecyr_bold)
        spannableString.setSpan(CustomTypefaceSpan("", helveticaTypeface),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


    private fun checkTaldaVel() {
        // Returns early when no bank-app payment is pending.
        val orderId = sberUniqueOrderId ?: return
        orderId.let {
            showProgressDialog()
            presenter?.getOrderStatusPay(it)
        }
        // Cleared after the request, so each bank-app visit is checked once.
        sberUniqueOrderId = null
    }

    /**
     * Remembers which order started the googlePayManager flow, so the token handler in
     * initSubscribers can send that order's id and price.
     */
    private var selectedGooglePayItem: UiCurrentOrder? = null

    private fun clickGooglePay(item: UiCurrentOrder) {
        // Payment starts only when the manager reports it is ready; a false readiness value does
        // nothing.
        googlePayManager.setReadyPayListener {
            if (it) {
                googlePayManager.createPay(
                    item.price.toFloat(),
                    requireActivity(),
                    2015
                )
                // Set after createPay, before the result arrives through getPayChangeListener.
                selectedGooglePayItem = item
            }
        }
    }

    private lateinit var subscription: rx.subscriptions.CompositeSubscription

    private fun initSubscribers() {
        // A new CompositeSubscription is built on each start because, in RxJava, one that has been
        // unsubscribed immediately unsubscribes anything added to it later.
        subscription = rx.subscriptions.CompositeSubscription().apply {
            add(
                googlePayManager
                    .getPayChangeListener()
                    .subscribe({
                        // Ignores empty results, and results that arrive when no order was chosen
                        // here.
                        if (it == null || selectedGooglePayItem == null)
                            return@subscribe
                        // Without a token, nothing is sent and no dialog is shown.
                        val token = googlePayManager.getToken(it) ?: return@subscribe
                        showProgressDialog()
                        // On success onSendPayInfoSuccess reloads the orders; on error
                        // onSendPayInfoError shows a dialog.
                        presenter?.sendPayInfo(token, selectedGooglePayItem?.id ?: "", selectedGooglePayItem?.price ?: 0.0)
                    }, ErrorLogger)
            )
        }
    }

    private fun clickTaldaVel(item: UiCurrentOrder) {
        showProgressDialog()
        // The installed-app path and the phone path both show a progress dialog first and report
        // back through the onRegister callbacks.
        if (sberbankOnlineManager.isAppInstalled(requireContext())) {
            sberBankPresenter?.registerOrder(item.id, item.price.toFloat())
        } else {
            sberBankPresenter?.registerOrderWithPhone(item.id, item.price.toFloat(), PaperCache.instance.getUserData().phone)
        }
    }

    private fun deleteSubscribers() {
        subscription.unsubscribe()
    }

    /**
     * Has no view check, since it only needs the context.
     */
    override fun onSendPayInfoError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        CustomDialog.Builder(requireContext()).apply {
            setTitleResId(R.string.error)
            setMessageText(errorMessage)
            setNegativeButton(R.string.ok, { dialog -> dialog.cancel() })
            show()
        }
    }

    override fun onSendPayInfoSuccess() {
        loadOrders()
    }

    override fun layout(): Int {
        return R.layout.fragment_orders_current
    }

    /**
     * Always returns true, so back is handled by the parent's router and never passed to the
     * activity.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onDetach() {
        super.onDetach()
        // The presenter is detached only here, so view-level callbacks in between rely on their
        // isViewDestroyed checks.
        presenterDetach()
    }

    override fun <T> showError(request: Single<T>) {
        if (!isViewDestroyed()) {
            (parentFragment as OrdersFragment).showError(request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed())
            (parentFragment as OrdersFragment).hideErrorFragment()
    }

    /**
     * Shows the placeholder and the shopping button in place of the list; hideEmptyFragment
     * reverses these same three views.
     */
    override fun showEmptyFragment() {
        if (!isViewDestroyed()) {
            showProgressBar(false)
            requireView().findViewById<Button>(R.id.shoping_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.empty_orders_fragment).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.current_orders_recyclerview).visibility = View.GONE
        }
    }

    override fun hideEmptyFragment() {
        if (!isViewDestroyed()) {
            requireView().findViewById<Button>(R.id.shoping_button).visibility = View.GONE
            requireView().findViewById<View>(R.id.empty_orders_fragment).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.current_orders_recyclerview).visibility = View.VISIBLE
        }
    }

    /**
     * Also hides the inline progress bar, so each hideProgressDialog call here clears both
     * indicators while a view exists.
     */
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
    }

    /**
     * The retry entry point. It goes straight to the presenter and does not use the isLoading
     * guard.
     */
    override fun reload() {
        if (!isViewDestroyed()) presenter?.loadOrdersList(AppConstants.OrderStatus.ACTIVE)
    }

    /**
     * On the first initialization, this builds the presenters, the empty-state text and button,
     * and the adapter, then loads the orders and sets up refresh. Later initializations only
     * reload when isResult is set.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            presenter = CurrentOrderFragmentPresenter(this, stroylandApi)
            sberBankPresenter = TaldaVelPresenter(this, stroylandApi)
            val emptyFragment = requireView().findViewById<View>(R.id.empty_orders_fragment)
            emptyFragment.findViewById<TextView>(R.id.empty_orders_text).text = "У вас еще нет текущих заказов"

            // The empty-state button switches MainActivity to tab index 1.
            requireView().findViewById<Button>(R.id.shoping_button).setOnClickListener(object : ThrottledClickListener() {

                override fun performClick(v: View) {
                    (baseActivity as MainActivity).navigationByTabs(1)
                }
            })

            // Must run before loadOrders, because onLoadOrdersListSuccess writes into the lateinit
            // ordersAdapter.
            initOrdersComponent()
            loadOrders()
            initViews()

        } else {
            if (isResult) {
                // Cleared before reloading, so each flagged change causes one reload.
                isResult = false
                loadOrders()
            }
        }
    }

    private fun loadOrders(){
        if (!isLoading) {
            isLoading = true
            presenter?.loadOrdersList(AppConstants.OrderStatus.ACTIVE)
        }
    }

    private fun initViews() {
        // getColor with a Theme argument exists only from API 23 (M), so older versions use the
        // one-argument form. A null context falls back to black.
        val colorAccent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.resources?.getColor(R.color.colorAccent, null)
        } else {
            context?.resources?.getColor(R.color.colorAccent)
        } ?: Color.BLACK

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_current_orders)
            .setColorSchemeColors(colorAccent)

        // Calls the presenter directly, not through loadOrders, so a refresh can start while
        // another load is running. The list callbacks stop the refresh spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_current_orders).setOnRefreshListener {
            presenter?.loadOrdersList(AppConstants.OrderStatus.ACTIVE)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * The adapter's callbacks are, in order: open details, repeat the order, web payment,
     * googlePayManager payment and bank-app payment.
     */
    private fun initOrdersComponent() {
        val items = arrayListOf<UiCurrentOrder>()

        val ordersRecyclerView = requireView().findViewById<RecyclerView>(R.id.current_orders_recyclerview)
        ordersRecyclerView.setVerticalLayoutManager()

        ordersAdapter = CurrentOrdersAdapter(
            items, { item ->
                ((parentFragment as OrdersFragment).openOrderDetailScreen(item.id, item.payment) { _, _ -> isResult = true })
            }, { index ->
                val basketOrders = ordersAdapter.getBasketOrders(index)
                // Only in-stock items are repeated. For example, three items with one out of stock
                // send two to the basket, and none in stock shows the unavailable-city alert with
                // no request.
                val
                        filteredList = basketOrders.filter { it.inStock }
                if (filteredList.isNotEmpty()) {
                    showProgressDialog()
                    presenter?.addListOrderToBasket(BasketOrderMapper.mapBasketRepeatCurrentOrder(filteredList))
                } else {
                    buildAlertMessage("", "Повторный заказ недоступен для выбранного города")
                }
            }, { orders ->

                val url = PaperCache.instance.getUrl() + orders.payment[0].actionURL

                (parentFragment as OrdersFragment).openPaymentWebViewFragmentScreen(url) {
                    // A finished web payment only flags a reload; the reload itself happens on the
                    // next initialization.
                    isResult = true
                }

            }, ::clickGooglePay,
            ::clickTaldaVel, googlePayManager
        )

        // Attached after construction, and the empty list passed in is filled later by
        // onLoadOrdersListSuccess.
        ordersRecyclerView.adapter = ordersAdapter
    }


}
