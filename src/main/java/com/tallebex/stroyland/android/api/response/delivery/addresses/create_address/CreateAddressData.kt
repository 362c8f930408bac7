/*
 * Carries the new address id read from addressId, 0 when absent.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.create_address

import com.google.gson.annotations.SerializedName

data class CreateAddressData(
    @SerializedName("addressId")
    val id : Int = 0
)
