/*
 * One saved delivery address with its id; absent fields fall back to 0 and an empty string.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses

import com.google.gson.annotations.SerializedName

data class AddressListData(
	@SerializedName("id") val id: Int = 0,
	@SerializedName("address") val address: String = ""
)
