/*
 * Gson wrapper that nests RequestEditAddressParams inside BaseParams under request_edit_address.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses.edit

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The property is named request, but Gson writes the annotated key instead.
 */
data class RequestEditAddress (

    @SerializedName("request_edit_address")
    var request: BaseParams<RequestEditAddressParams> = BaseParams()

)
