/*
 * Gson request body asking for questionnaire data; the one field is serialized under
 * request_questionnaire_data and builds a default BaseParams typed with Unit.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.info

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestQuestionnaireInfo(
   @SerializedName("request_questionnaire_data")
    var request_questionnaire_data: BaseParams<Unit> = BaseParams()
)
