package com.tallebex.stroyland.android.api.response.question.get_form

import g.d.d.x.c

import java.util.ArrayList

/**
 * Both lists are nullable with null defaults, so callers must null-check before iterating.
 */
data class FormData(
    @field:c("questionTheme") val questionTheme: ArrayList<QuestionThemeItem>? = null,
    @field:c("contactType") val contactType: ArrayList<ContactTypeItem>? = null
)
