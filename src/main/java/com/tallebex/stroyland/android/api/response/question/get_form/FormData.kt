/*
 * Holds the form's two option lists, question themes and contact types, as read by Gson from the
 * form response.
 */
package com.tallebex.stroyland.android.api.response.question.get_form

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class FormData(
    @field:SerializedName("questionTheme") val questionTheme: ArrayList<QuestionThemeItem>? = null,
    @field:SerializedName("contactType") val contactType: ArrayList<ContactTypeItem>? = null
)
