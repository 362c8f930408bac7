/*
 * One photo entry of a place-details reply: a reference string, its pixel size and attribution
 * strings, each empty or zero when absent.
 */
package com.tallebex.stroyland.android.api.response.place_api.details

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PhotosItem(

	@SerializedName("photo_reference")
	val photoReference: String = "",

	@SerializedName("width")
	val width: Int = 0,

	@SerializedName("html_attributions")
	val htmlAttributions: List<String> = ArrayList(),

	@SerializedName("height")
	val height: Int = 0

)
