/*
 * Phone string that Gson writes under the JSON key phone, inside RequestCheckPhone's BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.checkphone

import com.google.gson.annotations.SerializedName

data class RequestCheckPhoneParams(
	@SerializedName("phone")
	var phone: String
)
