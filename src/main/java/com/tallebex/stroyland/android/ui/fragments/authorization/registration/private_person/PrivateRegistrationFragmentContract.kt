/*
 * The contract for private-person registration: the presenter exposes sign-up, club card lookup
 * and a phone check. The view gets one success callback and one error callback for each of these,
 * plus a call that hides the error fragment.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUpParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard

interface PrivateRegistrationFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {
        fun onSignUpSuccess()
        fun onSignUpError(errorMessage: String, errorCode: Int)
        fun onLoadCardInfoSuccess(card: UiClubCard?)
        fun onLoadCardInfoError(errorMessage: String, errorCode: Int)
        /**
         * isRegister is passed straight through from the server's phone-check data.
         */
        fun onCheckPhoneSuccess(isRegister: Boolean)
        fun onCheckPhoneError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
    }

    interface Presenter {
        fun signUp(data: RequestSignUpParams)
        fun loadCardInfo()
        fun checkPhoneNumber(phone: String)
        fun checkPhoneDismiss()
    }
}
