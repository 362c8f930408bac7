/*
 * Top-level address list reply; Gson maps the request_address_list key onto responseAddressList.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses

import com.google.gson.annotations.SerializedName

data class AddressListResponse(
	@SerializedName("request_address_list") val responseAddressList: AddressListResponseData = AddressListResponseData()
)
