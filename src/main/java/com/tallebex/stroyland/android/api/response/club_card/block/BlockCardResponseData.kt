/*
 * Wraps the card-block payload with the success flag and error that BaseSuccess and Error expect.
 */
package com.tallebex.stroyland.android.api.response.club_card.block

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * The nested payload carries its own success field, separate from the outer one here.
 */
data class BlockCardResponseData(
	@SerializedName("data") val data: BlockCardData = BlockCardData(),
	@SerializedName("success") override val success: Boolean = false,
	@SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
