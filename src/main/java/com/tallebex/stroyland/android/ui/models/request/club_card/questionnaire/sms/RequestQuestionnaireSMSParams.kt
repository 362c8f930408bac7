/*
 * Holds the one identifier value, which has no default and cannot be null.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms

import com.google.gson.annotations.SerializedName

data class RequestQuestionnaireSMSParams(
        @SerializedName("identifier")
        var identifier: String
)
