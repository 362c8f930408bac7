/*
 * Outermost reply shape, nesting the social network data under "request_social_network" and
 * defaulting to an empty, unsuccessful object.
 */
package com.tallebex.stroyland.android.api.response.social_network

import com.google.gson.annotations.SerializedName

data class SocialNetworkResponse(
    @SerializedName("request_social_network")
    val requestSocialNetwork: ResponseSocialNetworkData = ResponseSocialNetworkData()
)
