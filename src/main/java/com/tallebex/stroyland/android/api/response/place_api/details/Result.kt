/*
 * Result part of a place-details reply, exposing only its photos list.
 */
package com.tallebex.stroyland.android.api.response.place_api.details

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Result(

	@SerializedName("photos")
	val photos: List<PhotosItem> = ArrayList()

)
