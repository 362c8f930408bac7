/*
 * Pairs a presenter that submits a new pay system for an order's payment with a view that hears
 * back about success or failure.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.change_payment_system

import com.tallebex.stroyland.android.mvp.ErrorViewInterface
import com.tallebex.stroyland.android.mvp.PresenterDetachInterface
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

interface ChangePaymentSystemContract {


    interface Presenter {

        fun changePaySystem(orderId: String, paymentId: String, paySystem: UiPaySystemItem)
    }

    /**
     * Интерфейс View. Взаимодействие с фрагментом
     */
    interface ViewInterface : PresenterDetachInterface, ErrorViewInterface {

        fun onLoadPaymentDataSuccess()

        /**
         * errorMessage may be empty, in which case the fragment shows its generic error text.
         */
        fun onLoadPaymentDataError(errorMessage: String, errorCode: Int)
    }

}
