/*
 * Gson model for one contact type offered by the question form; every field is nullable and
 * defaults to null.
 */
package com.tallebex.stroyland.android.api.response.question.get_form

import com.google.gson.annotations.SerializedName

data class ContactTypeItem(
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("id") val id: Int? = null,
    @field:SerializedName("inputMask") val inputMask: String? = null
)
