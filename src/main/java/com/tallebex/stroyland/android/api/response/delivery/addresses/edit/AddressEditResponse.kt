/*
 * Wraps AddressEditData under the request_edit_address JSON key, with an empty default.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.edit

import com.google.gson.annotations.SerializedName

data class AddressEditResponse(
    @SerializedName("request_edit_address")
    val requestInformation : AddressEditData = AddressEditData()
)
