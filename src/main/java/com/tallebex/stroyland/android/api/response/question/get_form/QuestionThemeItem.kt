package com.tallebex.stroyland.android.api.response.question.get_form

import g.d.d.x.c

/**
 * id is a String here, while ContactTypeItem uses an Int id.
 */
data class QuestionThemeItem(
    @field:c("name") val name: String? = null,
    @field:c("id") val id: String? = null
)
