/*
 * Sends a new feedback through SubmissionApi and turns the outcome into view callbacks. The
 * request is wrapped by the inherited call. On success, the view is told and its progress dialog
 * and error fragment are hidden. On failure, the dialog is hidden and an error is reported.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.shoppilot_review.ShoppilotParameters

class FeedbackFragmentPresenter(
    baseView: FeedbackFragmentContract.ViewInterface,
    val subMissionApi: SubmissionApi
) :
    BasePresenter<FeedbackFragmentContract.ViewInterface>(baseView),
    FeedbackFragmentContract.Presenter {

    init {
        StroylandApp.mainComponent.injectFeedbackPresenter(this)
    }


    override fun sendFeedback(data: ShoppilotParameters) {
        call(subMissionApi.newFeedback(data, { response ->
            view?.onSendFeedbackSuccess()
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage, errorCode, errorResponse ->
            view?.hideProgressDialog()
            // A blank error message is replaced by a fixed fallback text, and the code passed on
            // is 0 whatever errorCode arrived.
            view?.onSendFeedbackError(
                if (errorMessage.isNotBlank()) {
                    errorMessage
                } else "Ошибка", 0
            )
        }))
    }

}
