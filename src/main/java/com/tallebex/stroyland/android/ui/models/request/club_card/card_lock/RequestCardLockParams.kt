/*
 * One string that Gson writes under the JSON key number, inside RequestCardLock's BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.card_lock

import com.google.gson.annotations.SerializedName

data class RequestCardLockParams(
	@SerializedName("number")
	var number: String
)
