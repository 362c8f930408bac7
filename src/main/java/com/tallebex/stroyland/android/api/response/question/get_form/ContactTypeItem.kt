package com.tallebex.stroyland.android.api.response.question.get_form

import g.d.d.x.c

/**
 * All three fields default to null; id is an Int here, unlike QuestionThemeItem.
 */
data class ContactTypeItem(
    @field:c("name") val name: String? = null,
    @field:c("id") val id: Int? = null,
    @field:c("inputMask") val inputMask: String? = null
)
