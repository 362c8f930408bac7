/*
 * Gson-mapped payload of the SMS card-attach reply, including a LogInData read from "newToken".
 */
package com.tallebex.stroyland.android.api.response.club_card.attach.sms

import com.tallebex.stroyland.android.api.response.authorization.login.LogInData

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave zeros, false, empty strings or a fresh LogInData; only clientInfoComplex is a
 * var, so it alone can change after parsing.
 */
data class SMSAttachCardData(
	@SerializedName("success") val success: Boolean = false,
	@SerializedName("message") val message: String = "",
	@SerializedName("bonusGrant") val bonusGrant: Double = 0.0,
	@SerializedName("maxPercent") val maxPercent: Int = 0,
	@SerializedName("minAmount") val minAmount: Int = 0,
	@SerializedName("clientInfoComplex") var clientInfoComplex: Boolean = false,
	@SerializedName("codeConfirm") val codeConfirm: Boolean = false,
	@SerializedName("phone") val phone: String = "",
	@SerializedName("newToken") val newToken: LogInData = LogInData()
)
