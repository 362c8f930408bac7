/*
 * Payload of the card-block reply: a success flag and a message.
 */
package com.tallebex.stroyland.android.api.response.club_card.block

import com.google.gson.annotations.SerializedName

data class BlockCardData(
	@SerializedName("success") val success: Boolean = false,
	@SerializedName("message") val message: String = ""
)
