package com.tallebex.stroyland.android.api.response.question.get_form

import g.d.d.x.c

/**
 * The default wraps params whose success is false and whose data lists are null.
 */
data class FormResponse(
    @field:c("request_form_question") val responseFormQuestion: FormResponseParams = FormResponseParams()
)
