/*
 * Declares the view and presenter contracts for the new-password screen: the presenter takes
 * recovery data or a login, and reports each request's outcome back through the paired success and
 * error callbacks on the view.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.new_password

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.recovery_password.RecoveryPasswordRequestParams

interface NewPasswordFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {
        fun onRecoveryPasswordSuccess(message: String)
        fun onRecoveryPasswordError(errorMessage: String, errorCode: Int)
        fun onSendLoginDataSuccess()
        fun onSendLoginDataError(errorMessage: String, errorCode: Int)

        fun hideErrorFragment()
    }

    interface Presenter {
        fun recoveryPassword(data: RecoveryPasswordRequestParams)
        fun sendLoginData(login: String)
    }

}
