package com.tallebex.stroyland.android.api.response.place_api.search

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Answer of the nearby-places search; like PlaceDetailsResponse it carries the status and, on
 * failure, the error message.
 */
data class PlaceSearchResponse(

	@SerializedName("error_message")
	val errorMessage: String = "",

	@SerializedName("html_attributions")
	val htmlAttributions: List<Any> = ArrayList(),

	@SerializedName("status")
	val status: String = ""

)
