/*
 * Defines both halves of the club card personal data screen. The view receives success or error
 * callbacks for saving the questionnaire, loading it and sending a questionnaire SMS, and the
 * presenter exposes the three matching requests.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.edit

import com.tallebex.stroyland.android.api.response.club_card.questionnaire.save.QuestionnaireSaveData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCardPersonalData

interface ClubCardPersonalDataContract {

    /**
     * Each request has its own success and error pair, and every error callback carries both a
     * message and a numeric code.
     */
    interface ViewInterface: ExtendedView, ErrorView {
        fun onEditPersonalDataSuccess(response: QuestionnaireSaveData)
        fun onEditPersonalDataError(errorMessage: String, errorCode: Int)
        fun onLoadQuestionnaireDataSuccess(personalData: UiClubCardPersonalData)
        fun onLoadQuestionnaireDatError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
        fun showEmptyLayout(isEmpty: Boolean)
        fun onQuestionnaireSMSSuccess(success: Boolean)
        fun onQuestionnaireSMSError(errorMessage: String, errorCode: Int)
    }

    interface Presenter {
        fun editPersonalData(data: RequestQuestionnaireSaveParams)
        fun loadQuestionnaireData()
        fun questionnaireSMS(phone: String)
    }

}
