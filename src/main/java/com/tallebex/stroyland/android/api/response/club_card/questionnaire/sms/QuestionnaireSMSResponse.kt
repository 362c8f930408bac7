/*
 * Top-level wrapper whose request_questionnaire_sms key Gson reads into
 * QuestionnaireSMSResponseData.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.sms

import com.google.gson.annotations.SerializedName

data class QuestionnaireSMSResponse(
    @SerializedName("request_questionnaire_sms")
    val responseQuestionnaireSMS: QuestionnaireSMSResponseData = QuestionnaireSMSResponseData()
)
