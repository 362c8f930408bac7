/*
 * Body of the questionnaire SMS reply: the QuestionnaireSMSData payload plus the success and error
 * values required by BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.sms

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.google.gson.annotations.SerializedName

/**
 * This success and data.success are separate fields; with all parameters defaulted, absent JSON
 * keys keep these values.
 */
data class QuestionnaireSMSResponseData(
    @SerializedName("data")
    val data: QuestionnaireSMSData = QuestionnaireSMSData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
