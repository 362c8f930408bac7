/*
 * Pairs the social network rows with the success flag that BaseSuccess requires.
 */
package com.tallebex.stroyland.android.api.response.social_network

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and missing keys keep empty data
 * and success false.
 */
data class ResponseSocialNetworkData(
    @SerializedName("data")
    val data: SocialNetworkData = SocialNetworkData(),
    @SerializedName("success")
    override val success: Boolean = false
) : BaseSuccess
