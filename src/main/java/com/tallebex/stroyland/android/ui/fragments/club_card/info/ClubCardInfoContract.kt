/*
 * Defines how the club card info screen's presenter and view talk: the view asks the presenter to
 * load, unlink or block the card, and it gets a success and an error callback for each, plus
 * empty-state and error-fragment hooks.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.info

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.club_card.card_lock.RequestCardLockParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard

import io.reactivex.Single

interface ClubCardInfoContract {

    interface Presenter {
        fun loadCardInfo()

        fun dismissClubCard()

        fun blockClubCard(data: RequestCardLockParams)
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onLoadCardInfoSuccess(response: UiClubCard?)

        fun onLoadCardInfoError(errorMessage: String, errorCode: Int)

        fun onDismissClubCardSuccess()

        fun onDismissClubCardError(errorMessage: String, errorCode: Int)

        fun onBlockCardSuccess()

        fun onBlockCardError(errorMessage: String, errorCode: Int)

        fun showEmptyLayout(isEmpty: Boolean)

        fun hideErrorFragment()

        /**
         * Redeclared abstract here, so any view implementing this contract must give its own body.
         */
        override fun <T> showError(response: Single<T>?)
    }
}
