/*
 * Gson wrapper that nests a RequestCreateAddress payload inside BaseParams under the JSON key
 * create_address.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses.create_address

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The property name differs from the JSON key, and Gson writes the annotated key create_address.
 */
data class RequestCreateAddressData(

    @SerializedName("create_address")
    var requestCreateAddress: BaseParams<RequestCreateAddress> = BaseParams()

)
