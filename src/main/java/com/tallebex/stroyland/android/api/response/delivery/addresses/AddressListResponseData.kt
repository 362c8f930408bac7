/*
 * Inner payload of the address list reply: the address rows plus a success flag and an error
 * object.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class AddressListResponseData(
	@SerializedName("data") val data: AddressListDataRows = AddressListDataRows(),
	@SerializedName("success") override val success: Boolean = false,
	@SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
