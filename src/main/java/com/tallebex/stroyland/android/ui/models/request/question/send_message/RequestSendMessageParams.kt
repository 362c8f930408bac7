/*
 * Gson-mapped fields for sending a question message. Every field defaults to an empty string or
 * zero, so Gson still writes any field left unset, using those default values.
 */
package com.tallebex.stroyland.android.ui.models.request.question.send_message

import com.google.gson.annotations.SerializedName

data class RequestSendMessageParams(
    @SerializedName("formType") var formType: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("questionTheme") var questionTheme: String = "",
    @SerializedName("contactType") var contactType: Int = 0,
    @SerializedName("contact") var contact: String = "",
    @SerializedName("entityId") var entityId: String = "",
    @SerializedName("message") var message: String = ""
)
