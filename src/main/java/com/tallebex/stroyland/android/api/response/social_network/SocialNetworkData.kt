/*
 * Holds the social network entries read from the "rows" key, empty by default.
 */
package com.tallebex.stroyland.android.api.response.social_network

import com.google.gson.annotations.SerializedName

data class SocialNetworkData(
    @SerializedName("rows")
    val rows: List<ResponseSocialNetworkDataItem> = arrayListOf()
)
