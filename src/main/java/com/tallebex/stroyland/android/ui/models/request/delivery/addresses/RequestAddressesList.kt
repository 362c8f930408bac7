/*
 * Gson wrapper that places an untyped BaseParams under the JSON key request_address_list.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * Each instance gets its own new BaseParams by default, so it can be built with no arguments.
 */
data class RequestAddressesList (

    @SerializedName("request_address_list")
    var request_address_list: BaseParams<Any> = BaseParams()

)
