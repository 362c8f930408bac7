/*
 * Outer wrapper: the JSON key "request_questionnaire_data" fills responseQuestionnaireData, which
 * holds the success and error envelope.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.info

import com.google.gson.annotations.SerializedName

data class QuestionnaireDataResponse (

    /**
     * Данные по анкете
     */
    @SerializedName("request_questionnaire_data")
    val responseQuestionnaireData: QuestionnaireDataResponseData = QuestionnaireDataResponseData()
)
