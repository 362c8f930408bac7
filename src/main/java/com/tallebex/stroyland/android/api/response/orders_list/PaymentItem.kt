/*
 * Describes one payment as read from JSON: its sum, paid and cash flags, pay system id, action URL
 * and the strings listed under canChangedTo.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string or list, false or zero, so a payment with missing keys
 * still deserializes.
 */
data class PaymentItem(

	@SerializedName("number")
	val number: String = "",

	@SerializedName("name")
	val name: String = "",

	@SerializedName("paid")
	val paid: Boolean = false,

	@SerializedName("actionURL")
	val actionURL: String = "",

	@SerializedName("sum")
	val sum: Double = 0.0,

	@SerializedName("id")
	val id: String = "",

	@SerializedName("isCash")
	val isCash: Boolean = false,

	@SerializedName("paySystemId")
	val paySystemId: String = "",

	@SerializedName("allowedForPaymentOnline")
	val allowedForPaymentOnline: Boolean = false,

	@SerializedName("canChangedTo")
	val canChangedTo: List<String> = arrayListOf()
)
