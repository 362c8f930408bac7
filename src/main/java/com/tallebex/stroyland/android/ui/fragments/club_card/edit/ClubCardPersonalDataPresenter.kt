/*
 * Sends three club card questionnaire requests through the base presenter's call helper and turns
 * each reply into a view callback. A reply is checked in layers: the wrapper's success flag, then
 * the payload, then for save and SMS the payload's own success flag. A failure at any layer
 * reaches the matching error callback with code 0. A successful save may carry new tokens, which
 * are written to PaperCache before the view is told.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.edit

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.info.QuestionnaireDataResponse
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.save.QuestionnaireSaveResponse
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.sms.QuestionnaireSMSResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.club_card.ClubCardMapper
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms.RequestQuestionnaireSMSParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

/**
 * The view is handed to BasePresenter and read back through its nullable view property, so every
 * callback below is skipped while view is null.
 */
class ClubCardPersonalDataPresenter(baseView: ClubCardPersonalDataContract.ViewInterface,
val stroylandApi: StroylandApi) : BasePresenter<ClubCardPersonalDataContract.ViewInterface>(baseView), ClubCardPersonalDataContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun editPersonalData(data: RequestQuestionnaireSaveParams) {
       call(stroylandApi.questionnaireSave(
               data,
               onSuccess = { response: BaseResponse<QuestionnaireSaveResponse> ->
                   if (response.answer?.responseQuestionnaireSave?.success ?: false) {
                       // A null payload falls through to the run block below, which reports the
                       // wrapper's error name, or an empty string when there is none.
                       response.answer?.responseQuestionnaireSave?.data?.let {
                           if (it.success) {
                               // The token refresh is optional: when newToken is absent, the save
                               // still counts as a success.
                               it.newToken?.let { tokenResponse ->
                                   var refreshToken: String? = tokenResponse.refreshToken
                                   var newAccessToken: String? = tokenResponse.accessToken
                                   // Each token is stored only when it is non-null and non-empty,
                                   // so a reply with an empty access token leaves the cached
                                   // session token as it was.
                                   if (refreshToken != null && refreshToken.isNotEmpty()) {
                                       PaperCache.instance.saveCartToken(refreshToken)
                                   }
                                   if (newAccessToken != null && newAccessToken.isNotEmpty()) {
                                       PaperCache.instance.saveSessionToken(newAccessToken)
                                   }
                               }
                               view?.onEditPersonalDataSuccess(it)
                           } else {
                               // The payload itself reported failure, so its own message is passed
                               // on rather than the wrapper's error name.
                               view?.onEditPersonalDataError(it.message ?: "", 0)
                           }
                       } ?: run {
                           view?.onEditPersonalDataError(response.answer?.responseQuestionnaireSave?.error?.name ?: "", 0)
                       }
                   } else {
                       view?.onEditPersonalDataError(response.answer?.responseQuestionnaireSave?.error?.name ?: "", 0)
                   }
                   view?.hideProgressDialog()
                   view?.hideErrorFragment()
               },
               onError = { errorMessage, errorCode, response ->
                   view?.hideProgressDialog()
                   response?.let {
                       // Only a non-null error response is shown; when the request fails without
                       // one, the view only closes the progress dialog.
                       view?.showError<BaseResponse<QuestionnaireSaveResponse>>(it)
                   }
               }

       ))
    }

    override fun loadQuestionnaireData() {
        call(stroylandApi.getQuestionnaireData(
                onSuccess = { response: BaseResponse<QuestionnaireDataResponse> ->
                    if (response.answer?.responseQuestionnaireData?.success ?: false) {
                        // Unlike save, loading has no inner success flag; the payload goes to
                        // ClubCardMapper, and a null mapping result is treated as a load error.
                        response.answer?.responseQuestionnaireData?.data?.let { data ->
                            ClubCardMapper.mapClubCardPersonalData(data)?.let { response ->
                                view?.onLoadQuestionnaireDataSuccess(response)
                            }  ?: run {
                                // Here response is the outer BaseResponse again, because this run
                                // block sits outside the let that shadowed the name.
                                view?.onLoadQuestionnaireDatError(response.answer?.responseQuestionnaireData?.error?.name ?: "", 0)
                            }
                        }  ?: run {
                            view?.onLoadQuestionnaireDatError(response.answer?.responseQuestionnaireData?.error?.name ?: "", 0)
                        }
                    } else {
                        view?.onLoadQuestionnaireDatError(response.answer?.responseQuestionnaireData?.error?.name ?: "", 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                onError = { errorMessage, errorCode, response ->
                    view?.hideProgressDialog()
                    response?.let {
                        view?.showError<BaseResponse<QuestionnaireDataResponse>>(it)
                    }
                }

        ))
    }

    override fun questionnaireSMS(phone: String) {
        // The phone string is sent unchanged as the identifier field, with no format check here.
        var params = RequestQuestionnaireSMSParams(
                identifier = phone
        )
        call(stroylandApi.questionnaireSMS(
                params,
                onSuccess = { response: BaseResponse<QuestionnaireSMSResponse> ->
                    if (response.answer?.responseQuestionnaireSMS?.success ?: false) {
                        var data = response.answer?.responseQuestionnaireSMS?.data
                        // A null data object counts as failure and is reported with an empty
                        // message.
                        if (data?.success ?: false) {
                            // In this branch data.success is true, so the view is always passed
                            // true.
                            view?.onQuestionnaireSMSSuccess(data?.success ?: false)
                        } else {
                            view?.onQuestionnaireSMSError(data?.message ?: "", 0)
                        }
                    } else {
                        view?.onQuestionnaireSMSError(response.answer?.responseQuestionnaireSMS?.error?.name ?: "", 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                onError = { errorMessage, errorCode, response ->
                    view?.hideProgressDialog()
                    response?.let {
                        view?.showError<BaseResponse<QuestionnaireSMSResponse>>(it)
                    }
                }

        ))
    }
}
