/*
 * Gson request body that nests a BaseParams of RequestBlockCardParams under the JSON key
 * request_block_card.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.block

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestBlockCard(
	@SerializedName("request_block_card")
	var request_block_card: BaseParams<RequestBlockCardParams> = BaseParams()
)
