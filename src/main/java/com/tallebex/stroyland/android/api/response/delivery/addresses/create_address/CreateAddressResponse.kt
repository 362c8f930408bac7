/*
 * Outer wrapper: the create_address JSON key holds the CreateAddress result, defaulting to an
 * empty one.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.create_address

import com.google.gson.annotations.SerializedName

data class CreateAddressResponse(
    @SerializedName("create_address")
    val response: CreateAddress = CreateAddress()
)
