/*
 * Gson-mapped payload of a questionnaire SMS reply, holding only a success flag and a message.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.sms

import com.google.gson.annotations.SerializedName

data class QuestionnaireSMSData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
)
