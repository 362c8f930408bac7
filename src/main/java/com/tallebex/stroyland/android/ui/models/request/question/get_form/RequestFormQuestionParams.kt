/*
 * Carries the form type string, serialized as type, defaulting to empty.
 */
package com.tallebex.stroyland.android.ui.models.request.question.get_form

import com.google.gson.annotations.SerializedName

data class RequestFormQuestionParams(
    @SerializedName("type")
    var type: String = ""
)
