/*
 * Holds the recovery-password result that the JSON nests under the request_recovery_password key;
 * an empty result is the default.
 */
package com.tallebex.stroyland.android.api.response.recovery_password

import com.google.gson.annotations.SerializedName

data class RecoveryPasswordResponse(
	@SerializedName("request_recovery_password")
	val responseRecoveryPassword: ResponseRecoveryPassword = ResponseRecoveryPassword()
)
