/*
 * Gson model for one question theme; unlike ContactTypeItem, its id is a String.
 */
package com.tallebex.stroyland.android.api.response.question.get_form

import com.google.gson.annotations.SerializedName

data class QuestionThemeItem(
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("id") val id: String? = null
)
