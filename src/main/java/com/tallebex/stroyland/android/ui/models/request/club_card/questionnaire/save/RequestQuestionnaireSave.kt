/*
 * Gson request body for saving the questionnaire: the request_questionnaire_save key wraps a
 * BaseParams whose type argument is the form below.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestQuestionnaireSave(
    @SerializedName("request_questionnaire_save")
    var request_questionnaire_save: BaseParams<RequestQuestionnaireSaveParams> = BaseParams()
)
