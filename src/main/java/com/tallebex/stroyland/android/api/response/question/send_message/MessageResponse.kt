/*
 * Gson root of the send-message response, which is nested under request_send_message.
 */
package com.tallebex.stroyland.android.api.response.question.send_message

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @field:SerializedName("request_send_message") val responseMessage: MessageResponseParams = MessageResponseParams()
)
