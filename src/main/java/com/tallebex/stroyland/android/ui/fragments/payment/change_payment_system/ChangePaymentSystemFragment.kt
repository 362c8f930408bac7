/*
 * Shows an order's available pay systems in a list and submits the checked one through the
 * presenter. The order data arrives as JSON in the fragment arguments and is parsed on first
 * initialization. It then feeds both the list adapter and the ids sent with the request. An
 * isLoading flag blocks repeat submits until the presenter calls back with success or error;
 * either callback clears the flag and hides the progress dialog. Success also exits through the
 * parent router and hands the checked item and order id to onChangeSuccess.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.change_payment_system

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.PaySystemListAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.ChangePaySystemData
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

import io.reactivex.Single

class ChangePaymentSystemFragment : BaseFragment(), BackButtonListener, ChangePaymentSystemContract.ViewInterface {

    companion object {

        // Payment system id that requires an INN to be entered
        const val INN_PAYMENT_TYPE: String = "24"
        /**
         * Argument key under which getNewInstance stores the serialized ChangePaySystemData and
         * initialization reads it back.
         */
        val ORDERS = "ORDERS"

        /**
         * Serializes data with Gson so it can travel as a string in the argument Bundle.
         */
        fun getNewInstance(data: ChangePaySystemData): ChangePaymentSystemFragment {

            val fragment = ChangePaymentSystemFragment()

            val bundle = Bundle()

            val json = Gson().toJson(data)

            bundle.putString(ChangePaymentSystemFragment.ORDERS, json)

            fragment.arguments = bundle

            return fragment
        }
    }


    /**
     * Runs after a successful change with the checked item and the order id; the default does
     * nothing, so a caller must assign it to react.
     */
    var onChangeSuccess: (UiPaySystemItem, String) -> Unit = { _, _ -> }
    /**
     * Set when a request starts and cleared by either presenter callback; changePayment ignores
     * taps while it is true.
     */
    private var isLoading: Boolean = false

    /**
     * Null when the arguments hold no JSON; the list is then empty and changePayment does nothing.
     */
    private var orderData: ChangePaySystemData? = null
    private lateinit var paySystemListAdapter: PaySystemListAdapter

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private var presenter: ChangePaymentSystemPresenter? = null

    override fun layout(): Int {
        return R.layout.fragment_payment
    }

    /**
     * Toolbar setup runs on every call, but parsing, presenter creation, list setup and the button
     * listener happen only on the first initialization.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        toolBarBtnHolder = ToolBarRightLeftBtnHolder(this.view!!.findViewById(R.id.payment_toolbar))
        toolBarBtnHolder.setTopMarginVisibility(true)
        toolBarBtnHolder.setTitle(getString(R.string.payment_screen_title))
        toolBarBtnHolder.setLeftButtonEnable()
        toolBarBtnHolder.setLeftListener { onBackPressed() }

        if (isFirstInitialization) {

            if (arguments != null) {

                val jsonString = arguments?.getString(ChangePaymentSystemFragment.ORDERS) ?: ""

                if (jsonString.isNotEmpty()) {

                    // The TypeToken supplies the target type for Gson.
                    this.orderData = Gson().fromJson(jsonString, object : TypeToken<ChangePaySystemData>() {}.type)
                }

            }

            val api = stroylandApi

            presenter = ChangePaymentSystemPresenter(this, api)

            // Must run after orderData is parsed, because the adapter is built from its
            // paySystemsList.
            initPaymentSystemsList()

            this.view!!.findViewById<Button>(R.id.payment_next_button).setOnClickListener {
                changePayment()
            }
        }
    }

    /**
     * Does nothing when orderData is null, a request is in flight, or no item is checked.
     * Re-choosing the current pay system is refused unless it is the INN type.
     */
    private fun changePayment() {
        orderData?.let {

            if (!isLoading) {

                val paySystem = paySystemListAdapter.getCheckedItem()

                paySystem?.let {

                    if (it.id == orderData!!.currentPaySystemId && it.id != INN_PAYMENT_TYPE) {

                        buildAlertMessage("", getString(R.string.payment_change_wrong_paysystem))

                    } else {

                        if (paySystem.id == INN_PAYMENT_TYPE) {

                            // The INN type needs at least 10 characters: an empty innText or one
                            // of 9 characters shows an alert and returns, while 10 or 12
                            // characters fall through to the request.
                            when (paySystem.innText.length) {
                                0 -> {

                                    buildAlertMessage("", getString(R.string.payment_change_empty_inn))

                                    return
                                }

                                in (1..9) -> {
                                    buildAlertMessage("", getString(R.string.payment_change_invalid_inn))

                                    return
                                }

                                else -> {

                                }
                            }
                        }


                        // The flag and the progress dialog are set before the call, so a second
                        // tap cannot send a duplicate request.
                        isLoading = true

                        showProgressDialog()

                        // Here it is the checked pay system from the inner let, not orderData.
                        presenter?.changePaySystem(orderData!!.orderId, orderData!!.paymentId, it)
                    }
                }

            }
        }
    }

    private fun initPaymentSystemsList() {

        this.view!!.findViewById<RecyclerView>(R.id.pay_systems_list).layoutManager = LinearLayoutManager(baseContext)

        this.view!!.findViewById<RecyclerView>(R.id.pay_systems_list).setHasFixedSize(true)

        // Uses an empty list when orderData is null; the item callback does nothing.
        paySystemListAdapter = PaySystemListAdapter(orderData?.paySystemsList ?: ArrayList(), {
        })

        this.view!!.findViewById<RecyclerView>(R.id.pay_systems_list).adapter = paySystemListAdapter
        this.view!!.findViewById<RecyclerView>(R.id.pay_systems_list).isNestedScrollingEnabled = false
    }

    /*
        ChangePaymentSystemContract.ViewInterface Implementation
     */

    override fun onLoadPaymentDataSuccess() {

        // Both callbacks check the view first, since a response may arrive after it is destroyed.
        if (!isViewDestroyed()) {

            isLoading = false

            hideProgressDialog()

            onBackPressed()

            // Falls back to an empty UiPaySystemItem and an empty order id when nothing is checked
            // or orderData is null.
            onChangeSuccess(paySystemListAdapter.getCheckedItem() ?: UiPaySystemItem("", ""), orderData?.orderId ?: "")
        }

    }

    override fun onLoadPaymentDataError(errorMessage: String, errorCode: Int) {

        if (!isViewDestroyed()) {

            hideProgressDialog()

            isLoading = false

            // Uses the generic error string when the returned message is empty.
            val message = if (errorMessage.isNotEmpty())
                errorMessage
            else
                getString(R.string.error)

            buildAlertMessage("", message)
        }
    }


    /**
     * presenter is null if first initialization never ran.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * The cast throws if the parent fragment is absent or is not a RouterProvider; the press is
     * always reported as handled.
     */
    override fun onBackPressed(): Boolean {

        (parentFragment as RouterProvider).router.exit()

        return true
    }

    override fun <T> showError(request: Single<T>?) {
        // Null requests and destroyed views are ignored.
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }
}
