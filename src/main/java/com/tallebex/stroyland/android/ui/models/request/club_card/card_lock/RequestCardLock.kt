/*
 * Gson request body that nests a BaseParams of RequestCardLockParams under the JSON key
 * request_card_lock.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.card_lock

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestCardLock(
	@SerializedName("request_card_lock")
	var request_card_lock: BaseParams<RequestCardLockParams> = BaseParams()
)
