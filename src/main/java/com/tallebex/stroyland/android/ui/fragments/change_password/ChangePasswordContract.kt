/*
 * Defines the change-password MVP pair: the presenter receives one RequestChangePasswordParams,
 * and the view, besides ExtendedView and ErrorView, receives success, error message-and-code, and
 * hide-error callbacks.
 */
package com.tallebex.stroyland.android.ui.fragments.change_password

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.change_password.RequestChangePasswordParams

interface ChangePasswordContract {
    interface ViewInterface : ExtendedView, ErrorView {
        fun onChangePasswordSuccess()
        fun onChangePasswordError(errorMessage: String, errorCode: Int)

        fun hideErrorFragment()
    }

    interface Presenter {
        fun changePassword(data: RequestChangePasswordParams)
    }
}
