/*
 * Gson root of the form response, whose payload sits under request_form_question.
 */
package com.tallebex.stroyland.android.api.response.question.get_form

import com.google.gson.annotations.SerializedName

data class FormResponse(
    @field:SerializedName("request_form_question") val responseFormQuestion: FormResponseParams = FormResponseParams()
)
