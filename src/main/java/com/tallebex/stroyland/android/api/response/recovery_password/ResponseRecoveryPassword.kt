/*
 * Carries the recovery-password reply: a message payload plus the success flag and error object
 * required by BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.recovery_password

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can use the no-argument constructor and absent keys keep
 * false, an empty error and empty data.
 */
data class ResponseRecoveryPassword(
	@SerializedName("data")
	val data: ResponseRecoveryPasswordData = ResponseRecoveryPasswordData(),
	@SerializedName("success")
	override val success: Boolean = false,
	@SerializedName("error")
	override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
