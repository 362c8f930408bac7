/*
 * Body of the questionnaire save reply: the QuestionnaireSaveData payload plus the success and
 * error values required by BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.save

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so JSON keys that are absent keep these values.
 */
data class QuestionnaireSaveResponseData(
    @SerializedName("data")
    val data: QuestionnaireSaveData = QuestionnaireSaveData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
): BaseSuccess, Error
