/*
 * Two strings that Gson writes as identifier and birthDay, carried inside RequestBlockCard's
 * BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.block

import com.google.gson.annotations.SerializedName

data class RequestBlockCardParams(
	@SerializedName("identifier")
	var identifier: String,
	@SerializedName("birthDay")
	var birthDay: String
)
