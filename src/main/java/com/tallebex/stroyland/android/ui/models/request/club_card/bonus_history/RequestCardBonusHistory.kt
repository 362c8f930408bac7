/*
 * Wraps a BaseParams typed on Unit, so this request has no parameter class of its own; Gson writes
 * it under request_card_bonus_history.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.bonus_history

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestCardBonusHistory(
	@SerializedName("request_card_bonus_history")
	var request_card_bonus_history: BaseParams<Unit> = BaseParams()
)
