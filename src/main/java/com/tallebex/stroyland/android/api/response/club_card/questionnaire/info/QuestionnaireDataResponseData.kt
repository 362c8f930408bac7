/*
 * Envelope for the questionnaire reply, with the same success and error shape as the club card
 * info response. Data flows from QuestionnaireDataResponse through this object to
 * QuestionnaireDataItem. Defaults give an empty item, false and an empty error when keys are
 * missing.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.info

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class QuestionnaireDataResponseData(

    /**
     * Данные анкеты
     */
    @SerializedName("data")
    val data: QuestionnaireDataItem = QuestionnaireDataItem(),

    /**
     * Критерий успешной выгрузки
     */
    @SerializedName("success")
    override val success: Boolean = false,

    /**
     * Облако данных в случае непредвиденных ситуаций
     */
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
