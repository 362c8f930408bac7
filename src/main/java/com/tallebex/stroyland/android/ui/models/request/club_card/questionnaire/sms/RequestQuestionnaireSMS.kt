/*
 * Gson request body that places the questionnaire SMS parameters under the single JSON key
 * request_questionnaire_sms.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The no-argument default builds a new BaseParams for each instance.
 */
data class RequestQuestionnaireSMS(
        @SerializedName("request_questionnaire_sms")
        var request_questionnaire_sms: BaseParams<RequestQuestionnaireSMSParams> = BaseParams()
)
