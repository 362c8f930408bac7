/*
 * Declares the two sides of the club card attach screen: the view receives results and errors for
 * two requests, and the presenter issues them. The presenter is expected to send the SMS code
 * request and the attach request with the same parameter type. Results reach the view through the
 * success and error callbacks.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.attach

import com.tallebex.stroyland.android.api.response.club_card.attach.AttachCardData
import com.tallebex.stroyland.android.api.response.club_card.attach.sms.SMSAttachCardData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.club_card.attach.RequestClubCardAttachParams
import io.reactivex.Single

interface CardAttachContract {

    interface ViewInterface : ExtendedView, ErrorView {

        fun hideErrorFragment()

        /**
         * The progress and detach methods reuse the default bodies from ExtendedView, so an
         * implementing view need not write them.
         */
        override fun hideProgressDialog() = super<ExtendedView>.hideProgressDialog()

        override fun presenterDetach() = super<ExtendedView>.presenterDetach()

        /**
         * Left abstract here, so every implementing view must decide how to show a failed request.
         */
        override fun <T> showError(error: Single<T>?)

        override fun showProgressDialog() = super<ExtendedView>.showProgressDialog()

        /**
         * The presenter currently always passes 0 as errorCode, and passes an empty message when
         * the server gives none.
         */
        fun onAttachCardError(errorMessage: String, errorCode: Int)

        fun onAttachCardSuccess(response: AttachCardData)

        fun onSendSMSError(errorMessage: String, errorCode: Int)

        fun onSendSMSSuccess(response: SMSAttachCardData)

        fun openRegistrationScreen(errorText: String)
    }

    interface Presenter {

        fun attachCard(data: RequestClubCardAttachParams)

        fun sendSMSCode(data: RequestClubCardAttachParams)
    }
}
