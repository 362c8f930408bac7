/*
 * Gson request body that nests the message-sending parameters, wrapped in BaseParams, under the
 * JSON key request_send_message.
 */
package com.tallebex.stroyland.android.ui.models.request.question.send_message

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestSendMessage(
    @SerializedName("request_send_message") var request_send_message: BaseParams<RequestSendMessageParams> = BaseParams()
)
