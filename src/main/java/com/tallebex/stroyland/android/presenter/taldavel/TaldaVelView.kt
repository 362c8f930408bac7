package com.tallebex.stroyland.android.presenter.taldavel

import com.tallebex.stroyland.android.mvp.BaseViewInterface

/**
 * Answers of the Sber Pay order registration. App2App: the bank app is opened with the invoice
 * id, orderId is the bank order whose status is polled afterwards. Back2App: the bank sends the
 * payment request to the buyer's phone. None of these means the order is paid.
 */
interface TaldaVelView : BaseViewInterface {
    fun onRegisterApp2AppSuccess(bankInvoiceId: String, orderId: String)
    fun onRegisterApp2AppError(errorCode: Int?, errorMessage: String?)
    fun onRegisterBack2AppSuccess(bankInvoiceId: String)
    fun onRegisterBack2AppError(errorCode: Int?, errorMessage: String?)
}
