/*
 * Gson-mapped top-level reply of the SMS card attach, read from the "request_club_card_attach"
 * key.
 */
package com.tallebex.stroyland.android.api.response.club_card.attach.sms

import com.google.gson.annotations.SerializedName

data class CardAttachSMSResponse(
	@SerializedName("request_club_card_attach")
	val responseSMSCardAttach: ResponseSMSCardAttachData = ResponseSMSCardAttachData()
)
