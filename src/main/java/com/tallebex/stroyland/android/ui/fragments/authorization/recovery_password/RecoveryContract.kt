package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

/**
 * Контракт восстановления пароля: отправка логина (телефон или e-mail), на который придёт
 * письмо или СМС-код.
 */
interface RecoveryContract {

    interface Presenter {
        fun sendLoginData(type: String, login: String)
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onSendLoginDataSuccess(type: String, login: String)
        /**
         * The presenter passes 0 as errorCode when the server answered without success.
         */
        fun onSendLoginDataError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
    }
}
