/*
 * Wraps the saved addresses that Gson reads from the reply's address array.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses

import com.google.gson.annotations.SerializedName

data class AddressListDataRows (
	@SerializedName("address") val address: ArrayList<AddressListData> = arrayListOf()
)
