/*
 * Sends club card attach and SMS code requests through StroylandApi and passes the outcome to the
 * attached view. Each request goes through the base class's call helper with a success lambda and
 * an error lambda. The success lambda checks two success flags before it reports success, and
 * sends every other case to the matching error callback. After a successful SMS step, any new
 * tokens are stored in PaperCache before the view is told.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.attach

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.club_card.attach.ClubCardAttachResponse
import com.tallebex.stroyland.android.api.response.club_card.attach.sms.CardAttachSMSResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.club_card.attach.RequestClubCardAttachParams
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single

class CardAttachPresenter(baseView: CardAttachContract.ViewInterface, val stroylandApi: StroylandApi): BasePresenter<CardAttachContract.ViewInterface>(baseView),
        CardAttachContract.Presenter {

    init {
        // The injection runs on construction, so injected dependencies are ready before the first
        // request.
        StroylandApp.mainComponent.inject(this)
    }

    override fun attachCard(data: RequestClubCardAttachParams) {
        call(stroylandApi.attachCard(
                data,
                { response: BaseResponse<ClubCardAttachResponse> ->
                    if (response.answer?.responseCardAttach?.success == true) {
                        // Success needs both the outer response flag and the nested data flag. For
                        // example, outer true and data.success false gives onAttachCardError with
                        // the server message. A missing answer or outer false gives an empty
                        // message with code 0.
                        val attachData = response.answer?.responseCardAttach?.data

                        if (attachData != null) {
                            if (attachData.success) {
                                view?.onAttachCardSuccess(attachData)
                            } else {
                                view?.onAttachCardError(attachData.message ?: "", 0)
                            }
                        } else {
                            view?.onAttachCardError("", 0)
                        }
                    } else {
                        view?.onAttachCardError("", 0)
                    }
                    // These run after every parsed response, whatever its outcome, so the spinner
                    // and any earlier error screen are cleared even on a reported failure.
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { message: String, code: Int, error: Single<BaseResponse<ClubCardAttachResponse>>? ->
                    view?.hideProgressDialog()
                    // The message and code are ignored here. With a null error the progress dialog
                    // closes and nothing else is shown.
                    error?.let {
                        view?.showError(error)
                    }
                }
        ))
    }

    override fun sendSMSCode(data: RequestClubCardAttachParams) {
        call(stroylandApi.sendSMSByCard(
                data,
                { response: BaseResponse<CardAttachSMSResponse> ->
                    if (response.answer?.responseSMSCardAttach?.success == true) {
                        val smsData = response.answer?.responseSMSCardAttach?.data

                        if (smsData != null) {
                            if (smsData.success) {
                                // The refresh token goes to saveCartToken and the access token to
                                // saveSessionToken. Each is saved only when non-null and
                                // non-empty, so a blank value leaves the stored one in place.
                                smsData.newToken?.let {
                                    val newAccessToken = it.accessToken
                                    it.refreshToken?.run {
                                        if (isNotEmpty()) {
                                            PaperCache.instance.saveCartToken(this)
                                        }
                                    }
                                    newAccessToken?.run {
                                        if (isNotEmpty()) {
                                            PaperCache.instance.saveSessionToken(this)
                                        }
                                    }
                                }
                                // The tokens are saved before this call, so the view already sees
                                // the new session when it handles success.
                                view?.onSendSMSSuccess(smsData)
                            } else {
                                view?.onSendSMSError(smsData.message ?: "", 0)
                            }
                        } else {
                            view?.onSendSMSError("", 0)
                        }
                    } else {
                        view?.onSendSMSError("", 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { message: String, code: Int, error: Single<BaseResponse<CardAttachSMSResponse>>? ->
                    view?.hideProgressDialog()
                    // As in attachCard, a failure is shown only when the error Single is non-null.
                    error?.let {
                        view?.showError(error)
                    }
                }
        ))
    }
}
