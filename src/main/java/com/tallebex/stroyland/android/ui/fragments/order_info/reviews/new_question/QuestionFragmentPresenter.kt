/*
 * Loads question-form options and sends user messages through StroylandApi, turning each response
 * into view callbacks. Both requests go through the inherited call, with one lambda for a received
 * response and one for a failure. A response counts as good only when its nested success flag is
 * true and, for the form, both option lists are non-empty. Failures hide the progress dialog and
 * pass any error response to showError.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.question.get_form.RequestFormQuestionParams
import com.tallebex.stroyland.android.ui.models.request.question.send_message.RequestSendMessageParams

class QuestionFragmentPresenter(
    baseView: QuestionFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<QuestionFragmentContract.ViewInterface>(baseView),
    QuestionFragmentContract.Presenter {
    init {
        StroylandApp.mainComponent.injectQuestionPresenter(this)
    }

    override fun loadFormQuestion(type: String) {
        val params = RequestFormQuestionParams()
        params.type = type
        call(stroylandApi.getFormQuestion(params, { response ->
            if (response.answer != null &&
                response.answer?.responseFormQuestion != null &&
                response.answer?.responseFormQuestion?.success!!
            ) {
                // Both lists must be present and non-empty. For example, three contact types with
                // zero themes falls to the error branch below.
                if (response.answer?.responseFormQuestion?.data?.contactType != null &&
                    response.answer?.responseFormQuestion?.data?.contactType!!.size > 0 &&
                    response.answer?.responseFormQuestion?.data?.questionTheme != null &&
                    response.answer?.responseFormQuestion?.data?.questionTheme!!.size > 0
                ) {
                    view?.onLoadFormQuestionSuccess(
                        response.answer?.responseFormQuestion?.data?.contactType!!,
                        response.answer?.responseFormQuestion?.data?.questionTheme!!
                    )
                } else {
                    // The error name and id default to an empty string and 0 when the response
                    // carries no error object.
                    view?.onLoadFormQuestionError(
                        response.answer?.responseFormQuestion?.error?.name ?: "",
                        response.answer?.responseFormQuestion?.error?.id ?: 0
                    )
                }
            } else {
                view?.onLoadFormQuestionError(
                    response.answer?.responseFormQuestion?.error?.name ?: "",
                    response.answer?.responseFormQuestion?.error?.id ?: 0
                )
            }
            // These run after either branch, so the empty state, progress dialog and error
            // fragment are cleared whether or not the form loaded.
            view?.hideEmptyFragment()
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage, errorCode, errorResponse ->
            view?.hideProgressDialog()
            // Only a non-null error response is shown. When it is null, the view just loses its
            // progress dialog.
            errorResponse?.let { view?.showError(it) }
        }))
    }

    override fun sendMessage(data: RequestSendMessageParams) {
        call(stroylandApi.sendMessage(data, { response ->
            if (response.answer?.responseMessage?.success != null &&
                response.answer?.responseMessage?.success!!
            ) {
                view?.onSendMessageSuccess()
            } else {
                // Without an error name, a fixed fallback text is used, and the code is 0 in every
                // case.
                view?.onSendMessageError(
                    response.answer?.responseMessage?.error?.name
                        ?: "Ваше сообщение не отправлено", 0
                )
            }
            // These run after success and failure alike, so the dialog and error fragment never
            // stay visible after a response arrives.
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage, errorCode, errorResponse ->
            view?.hideProgressDialog()
            errorResponse?.let { view?.showError(it) }
        }))
    }
}
