/*
 * Declares the view and presenter sides of the club card block screen. The view gets either a
 * success with no data or an error with a message and a code. It also inherits progress and detach
 * handling from ExtendedView, and error display from ErrorView.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.block

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.club_card.block.RequestBlockCardParams
import io.reactivex.Single

interface CardBlockContract {

    interface ViewInterface : ExtendedView, ErrorView {

        fun hideErrorFragment()

        override fun hideProgressDialog() = super<ExtendedView>.hideProgressDialog()

        override fun presenterDetach() = super<ExtendedView>.presenterDetach()

        override fun <T> showError(error: Single<T>?)

        override fun showProgressDialog() = super<ExtendedView>.showProgressDialog()

        fun onBlockCardError(errorMessage: String, errorCode: Int)

        /**
         * This takes no payload, unlike the attach success, so the view cannot read any returned
         * data.
         */
        fun onBlockCardSuccess()
    }

    interface Presenter {

        fun blockCard(data: RequestBlockCardParams)
    }
}
