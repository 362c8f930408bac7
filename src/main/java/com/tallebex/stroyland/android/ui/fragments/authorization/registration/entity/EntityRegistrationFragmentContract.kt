/*
 * Defines how the entity registration screen and its presenter talk to each other. The presenter's
 * phone check, card info load and sign-up requests each report back to the view through a matching
 * pair of success and error callbacks.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUpParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import io.reactivex.Single

interface EntityRegistrationFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {
        fun onSignUpSuccess()
        fun onSignUpError(errorMessage: String, errorCode: Int)

        fun onCheckPhoneSuccess(isRegister: Boolean)
        fun onCheckPhoneError(errorMessage: String, errorCode: Int)

        /**
         * The card is null when the request succeeds but the returned card data has its own
         * success flag unset; see loadCardInfo in the presenter.
         */
        fun onLoadCardInfoSuccess(card: UiClubCard?)
        fun onLoadCardInfoError(errorMessage: String, errorCode: Int)

        override fun hideProgressDialog() {
            super<ExtendedView>.hideProgressDialog()
        }
        fun hideErrorFragment()
        /**
         * Receives the failed response itself. The presenter calls this only when that response is
         * non-null.
         */
        override fun <T> showError(response: Single<T>?)
    }

    interface Presenter {
        fun checkPhoneNumber(phone: String)
        fun checkPhoneDismiss()
        fun signUp(data: RequestSignUpParams)
        fun loadCardInfo()
    }
}
