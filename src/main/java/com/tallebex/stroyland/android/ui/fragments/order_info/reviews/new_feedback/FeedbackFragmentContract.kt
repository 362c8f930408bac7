/*
 * Declares the view and presenter contracts for sending a new feedback. The presenter takes
 * ShoppilotParameters, and the view learns the result through a success callback or an error
 * callback that carries a message and a code.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.shoppilot_review.ShoppilotParameters
import io.reactivex.Single

interface FeedbackFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {
        fun onSendFeedbackSuccess()
        fun onSendFeedbackError(errorMessage: String, errorCode: Int)
        override fun <T> showError(errorResponse: Single<T>?)
        /**
         * These overrides only forward to the inherited default implementations.
         */
        override fun presenterDetach() = super.presenterDetach()
        override fun showProgressDialog() = super.showProgressDialog()
        override fun hideProgressDialog() = super.hideProgressDialog()
        fun hideErrorFragment()
    }

    interface Presenter {
        fun sendFeedback(data: ShoppilotParameters)
    }
}
