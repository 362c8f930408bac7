package com.tallebex.stroyland.android.api.response.question.send_message

import g.d.d.x.c

/**
 * The default wraps params whose success is false, so it reads as failure.
 */
data class MessageResponse(
    @field:c("request_send_message") val responseMessage: MessageResponseParams = MessageResponseParams()
)
