/*
 * Holds one order as Gson reads it from JSON, with each field bound by @SerializedName to the key
 * of the same name.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep these defaults; property is the only field typed nullable.
 */
data class Order(

	@SerializedName("id")
	val id: String = "",

	@SerializedName("payed")
	val payed: Boolean = false,

	@SerializedName("canceled")
	val canceled: Boolean = false,

	@SerializedName("createDate")
	val createDate: String = "",

	@SerializedName("price")
	val price: Double = 0.0,

	@SerializedName("statusId")
	val statusId: String = "",

	@SerializedName("statusName")
	val statusName: String = "",

	@SerializedName("statusChangeDate")
	val statusChangeDate: String = "",

	@SerializedName("allowedForChangePaySystem")
	val allowedForChangePaySystem: Boolean = false,

	@SerializedName("allowedForPayment")
	val allowedForPayment: Boolean = false,

	@SerializedName("property")
	val property: ArrayList<Property>? = arrayListOf()
)
