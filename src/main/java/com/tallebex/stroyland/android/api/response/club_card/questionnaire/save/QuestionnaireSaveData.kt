/*
 * Gson-mapped payload of a questionnaire save reply: a success flag, a message and a newToken
 * object parsed as LogInData.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.save

import com.tallebex.stroyland.android.api.response.authorization.login.LogInData
import com.google.gson.annotations.SerializedName

data class QuestionnaireSaveData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("newToken")
    val newToken: LogInData = LogInData()
)
