/*
 * Links the bonus-history screen to its presenter: the presenter has one load call, and the view
 * receives either the data or an error message and code, and can hide its error screen.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.detail

import com.tallebex.stroyland.android.api.response.club_card.bonus_history.CardBonusHistoryData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

interface ClubCardDetailContract {

    interface Presenter {
        fun loadBonusHistory()
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onLoadBonusHistorySuccess(response: CardBonusHistoryData)
        fun onLoadBonusHistoryError(errorMessage: String, errorCode: Int)

        fun hideErrorFragment()
        override fun presenterDetach()
    }
}
