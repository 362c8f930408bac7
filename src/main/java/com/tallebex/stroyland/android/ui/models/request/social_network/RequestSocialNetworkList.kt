/*
 * Gson model that nests an untyped BaseParams under the JSON key request_social_network.
 */
package com.tallebex.stroyland.android.ui.models.request.social_network

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The default is a fresh BaseParams, so no argument is needed to construct this.
 */
data class RequestSocialNetworkList(

    @SerializedName("request_social_network")
    var request_social_network: BaseParams<Any> = BaseParams()

)
