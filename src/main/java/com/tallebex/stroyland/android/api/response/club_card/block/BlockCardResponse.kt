/*
 * Top-level card-block reply, which reads its body from the "request_block_card" key.
 */
package com.tallebex.stroyland.android.api.response.club_card.block

import com.google.gson.annotations.SerializedName

data class BlockCardResponse(
	@SerializedName("request_block_card")
	val responseCardAttach: BlockCardResponseData = BlockCardResponseData()
)
