/*
 * Defines the view and presenter contract for the final payment screen. The presenter loads one
 * order's details by id. The view then receives one of three outcomes: a list of UiCurrentOrder,
 * an empty state, or an error with a message and a code.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.final_payment

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder

import io.reactivex.Single

interface PaymentFinalFragmentContract {
    interface ViewInterface : ExtendedView, ErrorView {

        override fun hideProgressDialog() = super.hideProgressDialog()

        override fun showProgressDialog() = super.showProgressDialog()

        override fun presenterDetach() = super.presenterDetach()

        /**
         * Unlike the payment screen contract, this Single parameter is non-null.
         */
        override fun <T> showError(response: Single<T>)

        fun hideEmptyFragment()

        fun showEmptyFragment()

        fun hideErrorFragment()

        fun onGetOrderDetailSuccess(orders : ArrayList<UiCurrentOrder>)

        fun onGetOrderDetailError(errorMessage: String, errorCode: Int)
    }

    interface Presenter {
        fun loadOrderDetail(orderId: String)
    }
}
