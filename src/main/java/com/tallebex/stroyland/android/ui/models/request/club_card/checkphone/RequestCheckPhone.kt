/*
 * Gson nests a BaseParams of RequestCheckPhoneParams under request_club_card_check_phone, a key
 * that differs from the class name RequestCheckPhone.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.checkphone

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestCheckPhone(
	@SerializedName("request_club_card_check_phone")
	var request_club_card_check_phone: BaseParams<RequestCheckPhoneParams> = BaseParams()
)
