/*
 * Gson request body that wraps the form-question parameters in BaseParams under the JSON key
 * request_form_question.
 */
package com.tallebex.stroyland.android.ui.models.request.question.get_form

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestFormQuestion(
    @SerializedName("request_form_question")
    var request_form_question: BaseParams<RequestFormQuestionParams> = BaseParams()
)
