/*
 * Holds the text message returned for a password-recovery request, empty by default.
 */
package com.tallebex.stroyland.android.api.response.recovery_password

import com.google.gson.annotations.SerializedName

data class ResponseRecoveryPasswordData(
	@SerializedName("message")
	val message: String = ""
)
