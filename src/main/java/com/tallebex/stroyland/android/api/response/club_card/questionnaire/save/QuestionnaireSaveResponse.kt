/*
 * Top-level wrapper for the questionnaire save reply; Gson reads the request_questionnaire_save
 * key into QuestionnaireSaveResponseData.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.save

import com.google.gson.annotations.SerializedName

data class QuestionnaireSaveResponse(
    @SerializedName("request_questionnaire_save")
    val responseQuestionnaireSave: QuestionnaireSaveResponseData = QuestionnaireSaveResponseData()
)
