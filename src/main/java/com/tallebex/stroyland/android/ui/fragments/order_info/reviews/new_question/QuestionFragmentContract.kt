/*
 * Declares the view and presenter contracts for the question form. The presenter loads the form
 * options for a given type and sends a message, and the view receives each result. A load delivers
 * contact-type and question-theme lists, or an error message with a code. A send reports success
 * or an error, and the view also controls the empty, progress and error states around these
 * requests.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question

import com.tallebex.stroyland.android.api.response.question.get_form.ContactTypeItem
import com.tallebex.stroyland.android.api.response.question.get_form.QuestionThemeItem
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.question.send_message.RequestSendMessageParams
import io.reactivex.Single
import java.util.ArrayList

interface QuestionFragmentContract {

    interface Presenter {
        fun loadFormQuestion(type: String)
        fun sendMessage(data: RequestSendMessageParams)
    }

    interface ViewInterface : ExtendedView, ErrorView {
        /**
         * QuestionFragmentPresenter calls this only when both lists are non-null and contain at
         * least one item.
         */
        fun onLoadFormQuestionSuccess(
            contactType: ArrayList<ContactTypeItem>,
            questionTheme: ArrayList<QuestionThemeItem>
        )

        fun onLoadFormQuestionError(errorMessage: String, errorCode: Int)

        fun onSendMessageSuccess()
        fun onSendMessageError(errorMessage: String, errorCode: Int)

        fun hideEmptyFragment()
        /**
         * These overrides forward to inherited defaults, while showError takes the failed response
         * as a Single to render.
         */
        override fun presenterDetach() = super.presenterDetach()
        fun showEmptyFragment()
        override fun showProgressDialog() = super.showProgressDialog()
        override fun hideProgressDialog() = super.hideProgressDialog()
        override fun <T> showError(errorResponse: Single<T>?)
        fun hideErrorFragment()
    }
}
