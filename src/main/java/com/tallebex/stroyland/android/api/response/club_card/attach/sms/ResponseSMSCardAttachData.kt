/*
 * Holds the SMS card-attach result: the payload under "data", plus the success flag and error that
 * BaseSuccess and Error require.
 */
package com.tallebex.stroyland.android.api.response.club_card.attach.sms

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so there is a no-argument constructor for Gson, and keys missing
 * from the JSON keep their defaults.
 */
data class ResponseSMSCardAttachData(
	@SerializedName("data") val data: SMSAttachCardData = SMSAttachCardData(),
	
	@SerializedName("success") override val success: Boolean = false,
	@SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
