/*
 * Gson wrapper that nests RequestDeleteAddressParams, which holds an id, inside BaseParams under
 * request_delete_address.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses.delete

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * Each instance gets its own new BaseParams by default.
 */
data class RequestDeleteAddress (

    @SerializedName("request_delete_address")
    var request_delete_address: BaseParams<RequestDeleteAddressParams> = BaseParams()

)
