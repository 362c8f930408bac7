/*
 * Declares both sides of club card registration: a presenter that requests a questionnaire SMS for
 * a phone and saves the questionnaire, and a view receiving results, errors and dialog calls.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.registration

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams

import io.reactivex.Single

interface ClubCardRegistrationContract {
    interface ViewInterface : ExtendedView, ErrorView {

        fun onQuestionnaireSMSSuccess(success: Boolean)
        fun onQuestionnaireSMSError(errorMessage: String, errorCode: Int)

        fun onRegistrationSuccess(success: Boolean)
        fun onRegistrationError(errorMessage: String, errorCode: Int)

        /**
         * Redeclared from ErrorView; the presenter passes it the failed response when a request
         * errors.
         */
        override fun <T> showError(error: Single<T>?)
        fun hideErrorFragment()
    }

    interface Presenter {
        fun questionnaireSMS(phone: String)
        fun registrationClubCard(data: RequestQuestionnaireSaveParams)
    }
}
