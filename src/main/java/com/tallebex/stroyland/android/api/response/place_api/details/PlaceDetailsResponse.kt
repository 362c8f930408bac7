/*
 * Top level of a place-details reply: status text, an optional error message, attributions and the
 * result that holds photos, all with empty defaults.
 */
package com.tallebex.stroyland.android.api.response.place_api.details

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PlaceDetailsResponse(

	@SerializedName("error_message")
	val errorMessage: String = "",

	@SerializedName("result")
	val result: Result = Result(),

	@SerializedName("html_attributions")
	val htmlAttributions: List<Any> = ArrayList(),

	@SerializedName("status")
	val status: String = ""

)
