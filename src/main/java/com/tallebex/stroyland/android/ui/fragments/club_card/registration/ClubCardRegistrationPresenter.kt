/*
 * Implements the club card registration presenter: it sends a phone number for a questionnaire SMS
 * and submits the filled questionnaire through StroylandApi, then routes each outcome to the view.
 * Both requests follow one shape. On a request error the progress dialog is hidden and the failed
 * response, if any, is shown. On a received answer both the outer success flag and the inner data
 * success flag are checked before success is reported. A successful save also stores the returned
 * tokens in PaperCache before the view is notified, and each built request is handed to
 * BasePresenter's call.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.registration

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms.RequestQuestionnaireSMSParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

class ClubCardRegistrationPresenter(
        baseView: ClubCardRegistrationContract.ViewInterface,
        val stroylandApi: StroylandApi
) : BasePresenter<ClubCardRegistrationContract.ViewInterface>(baseView), ClubCardRegistrationContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun questionnaireSMS(phone: String) {
        // The phone string is wrapped as given; no formatting or validation happens here.
        val params = RequestQuestionnaireSMSParams(phone)

        val observable = stroylandApi.questionnaireSMS(
                params,
                onError = { _, _, response ->
                    view?.hideProgressDialog()
                    response?.let { view?.showError(it) }
                },
                onSuccess = {
                    val smsSuccess = it?.answer
                            ?.responseQuestionnaireSMS
                            ?.success
                            ?: false

                    val data = it?.answer
                            ?.responseQuestionnaireSMS
                            ?.data

                    if (smsSuccess) {
                        // Success needs both flags. For example, outer success true and
                        // data.success true calls onQuestionnaireSMSSuccess(true). Outer true with
                        // data.success false or missing reports data.message, or an empty string
                        // if absent, with code 0.
                        if (data?.success == true) {
                            view?.onQuestionnaireSMSSuccess(data.success)
                        } else {
                            view?.onRegistrationError(data?.message ?: "", 0)
                        }
                    } else {
                        // Outer success false or missing: the answer's error name, or an empty
                        // string, is reported with code 0.
                        view?.onRegistrationError(
                                it?.answer
                                        ?.responseQuestionnaireSMS
                                        ?.error?.name ?: "", 0)
                    }

                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }
        )

        // In every onSuccess outcome the progress dialog and the error fragment are hidden after
        // the view has been notified.
        call(observable)
    }

    override fun registrationClubCard(data: RequestQuestionnaireSaveParams) {
        val observable = stroylandApi.questionnaireSave (
                data,
                onError = { _, _, response ->
                    view?.hideProgressDialog()
                    response?.let { view?.showError(it) }
                },
                onSuccess = {
                    val saveSuccess = it?.answer
                            ?.responseQuestionnaireSave
                            ?.success
                            ?: false

                    val data2 = it?.answer
                            ?.responseQuestionnaireSave
                            ?.data

                    if (saveSuccess) {
                        // Token saving happens only on this branch, where both the outer flag and
                        // data2.success are true.
                        if (data2?.success == true) {
                            val newToken = data2.newToken

                            val accessToken = newToken?.accessToken
                            val refreshToken = newToken?.refreshToken

                            // Each token is written only when non-empty, so a null or empty value
                            // never replaces what PaperCache already holds. The refresh token goes
                            // to saveCartToken and the access token to saveSessionToken.
                            if (!refreshToken.isNullOrEmpty()) {
                                PaperCache.instance
                                        .saveCartToken(refreshToken)
                            }

                            if (!accessToken.isNullOrEmpty()) {
                                PaperCache.instance
                                        .saveSessionToken(accessToken)
                            }

                            view?.onRegistrationSuccess(data2.success)
                        } else if (data2 != null) {
                            view?.onRegistrationError(data2.message ?: "", 0)
                        } else {
                            // No data in the answer: report the server error name instead
                            view?.onRegistrationError(
                                    it?.answer
                                            ?.responseQuestionnaireSave
                                            ?.error?.name ?: "", 0)
                        }
                    } else {
                        view?.onRegistrationError(
                                it?.answer
                                        ?.responseQuestionnaireSave
                                        ?.error?.name ?: "", 0)
                    }

                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }
        )

        call(observable)
    }
}
